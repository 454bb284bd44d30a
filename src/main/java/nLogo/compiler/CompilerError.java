/*
 * Carries a compile error's message together with the start offset and length of the span it
 * marks; the Token constructor spans the token's text, and the ExpressionElement constructor
 * copies that element's stored span.
 */
package nLogo.compiler;

/**
 * A compile error with its span, counted in the whole compiled source.
 */
public class CompilerError extends Exception {

    public String desc;
    private final int position;
    private final int length;

    public String getDescription() {
        return desc;
    }

    public int getPosition() {
        return position;
    }

    public int getLength() {
        return length;
    }

    public CompilerError(String desc, int position, int length) {
        super(desc);
        this.desc = desc;
        this.position = position;
        this.length = length;
    }

    public CompilerError(String desc, Token token) {
        // An end-of-stream token has empty text, so its span has length 0.
        this(desc, token.pos, token.getName().length());
    }

    public CompilerError(String desc, ExpressionElement e) {
        this(desc, e.position, e.length);
    }
}
