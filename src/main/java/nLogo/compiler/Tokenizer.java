package nLogo.compiler;

import nLogo.agent.Nobody;
import nLogo.command.Command;
import nLogo.command.iPrimitive;
import nLogo.util.ArrayList;

/**
 * Splits source text into tokens with their offsets: ( ) [ ] { }, literals and words. ";" starts
 * a comment to the end of the line. Words stay unresolved here (type 16, the name as value); the
 * Compiler resolves them against a model.
 */
public final class Tokenizer {

    private static final String PUNCTUATION = "()[]{}";

    /**
     * The tokens of source, with no end token.
     */
    static ArrayList tokenize(String source) throws CompilerError {
        ArrayList tokens = new ArrayList();
        int n = source.length();
        int i = 0;
        while (i < n) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == ';') {
                while (i < n && source.charAt(i) != '\n' && source.charAt(i) != '\r') {
                    i++;
                }
            } else if (PUNCTUATION.indexOf(c) != -1) {
                // ( ) [ ] { } are types 3 to 8
                tokens.addElement(new Token(String.valueOf(c), PUNCTUATION.indexOf(c) + 3, null, i));
                i++;
            } else if (c == '"') {
                int close = source.indexOf('"', i + 1);
                if (close == -1) {
                    throw new CompilerError("Closing double quote is missing", i, n - i);
                }
                tokens.addElement(new Token(source.substring(i, close + 1), 12,
                                            source.substring(i + 1, close), i));
                i = close + 1;
            } else {
                int start = i;
                while (i < n && !Character.isWhitespace(source.charAt(i))
                       && (PUNCTUATION + "\";").indexOf(source.charAt(i)) == -1) {
                    i++;
                }
                tokens.addElement(word(source.substring(start, i), start));
            }
        }
        return tokens;
    }

    private static Token word(String text, int pos) throws CompilerError {
        if (text.matches("-?\\d+")) {
            try {
                return new Token(text, 10, Integer.valueOf(text), pos);
            } catch (NumberFormatException ex) {
                // too large for an integer: read it as a float below
            }
        }
        if (text.matches("-?(\\d+(\\.\\d*)?|\\.\\d+)([eE][-+]?\\d+)?")) {
            Double value = Double.valueOf(text);
            if (value.isInfinite()) {
                throw new CompilerError("This number is too large", pos, text.length());
            }
            return new Token(text, 9, value, pos);
        }
        if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
            return new Token(text, 11, Boolean.valueOf(text.equalsIgnoreCase("true")), pos);
        }
        if (text.equalsIgnoreCase("nobody")) {
            return new Token(text, 17, Nobody.nobody, pos);
        }
        return new Token(text, 16, text, pos);
    }

    /**
     * The tokens of a text of constants, for Parser.getConstantValue when importing: literals,
     * brackets and braces, the primitives among the words (turtle, patch, turtles, patches), and
     * other words as names (observer). Ends with an end token.
     */
    public static TokenVector tokenizeConstants(String text) throws CompilerError {
        ArrayList tokens = tokenize(text);
        TokenVector v = new TokenVector();
        for (int i = 0; i < tokens.size(); i++) {
            Token token = (Token) tokens.elementAt(i);
            iPrimitive prim = token.getType() == 16 ? TokenMapper.newPrimitive(token.getName()) : null;
            v.addToken(prim == null ? token : primitiveToken(token, prim));
        }
        v.addToken(new Token("", 2, null, text.length()));
        return v;
    }

    /**
     * A command (14) or reporter (15) token for prim, which gets the token.
     */
    static Token primitiveToken(Token word, iPrimitive prim) {
        Token token = new Token(word.getName(), prim.getSyntax().ret() == 0 ? 14 : 15, prim,
                                word.pos);
        ((Command) prim).token(token);
        return token;
    }

    private Tokenizer() {
    }
}
