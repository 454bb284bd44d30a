package nLogo.compiler;

import nLogo.util.ArrayList;

/**
 * A token list with a cursor. At or past the end it keeps returning an end-of-stream token.
 */
public final class TokenVector {

    private final ArrayList tokens = new ArrayList();
    private int index = 0;

    public void addToken(Token token) {
        tokens.addElement(token);
    }

    public void reset() {
        index = 0;
    }

    public Token lookAhead() {
        return at(tokens, index);
    }

    /**
     * The token at index i; past the end of a list with no end token of its own (a delayed block,
     * the compiler's raw tokens), an end token just after the last one.
     */
    static Token at(ArrayList tokens, int i) {
        if (i < tokens.size()) {
            return (Token) tokens.elementAt(i);
        }
        int pos = 0;
        if (!tokens.isEmpty()) {
            Token last = (Token) tokens.lastElement();
            pos = last.pos + last.getName().length();
        }
        return new Token("", 2, null, pos);
    }

    /**
     * Returns the current token, then advances; the cursor never passes an end token.
     */
    public Token getNextToken() {
        Token token = lookAhead();
        if (index < tokens.size() && token.getType() != 2) {
            index++;
        }
        return token;
    }
}
