package nLogo.command;

/**
 * The inputs, result type and precedence of a primitive. Types are bitmasks; a value is accepted
 * where the expected and actual masks share a bit.
 */
public final class Syntax {

    /// type codes: one bit per kind of value (BIT_NAMES), and these combinations

    private static final int TYPE_VOID = 0;
    private static final int TYPE_NUMBER = 3;
    private static final int TYPE_AGENTSET = 96;
    private static final int TYPE_AGENT = 768;
    private static final int TYPE_WILDCARD = 1023;
    private static final int TYPE_REPORTER_BLOCK = 28672;
    private static final int TYPE_BRACKETED = 30736;

    private final int[] left;
    private final int[] right;
    private final int ret;
    private final int precedence;

    public int[] left() {
        return left;
    }

    public int[] right() {
        return right;
    }

    public int ret() {
        return ret;
    }

    public int precedence() {
        return precedence;
    }

    public static boolean typesAreCompatible(int expected, int actual) {
        return (expected & actual) != 0;
    }

    /**
     * The type as the user reads it, e.g. "a number"; used after "expected" and "but got".
     */
    public static String aTypeName(int type) {
        switch (type) {
            case TYPE_VOID: return "nothing";
            case TYPE_NUMBER: return "a number";
            case 24: return "a list or string";
            case TYPE_AGENTSET: return "an agentset";
            case TYPE_AGENT: return "a turtle or patch";
            case 896: return "an agent or NOBODY";
            case TYPE_WILDCARD:
            case 2047: return "anything";
            case TYPE_REPORTER_BLOCK: return "a reporter block";
            case TYPE_BRACKETED: return "a list or block";
        }
        // otherwise the names of the set bits, e.g. 384 gives "a turtle or NOBODY"
        String result = "";
        for (int bit = 0; bit < BIT_NAMES.length; bit++) {
            if ((type & (1 << bit)) != 0) {
                result += (result.equals("") ? "" : " or ") + BIT_NAMES[bit];
            }
        }
        return result;
    }

    // bits 1, 2, 4 ... 16384
    private static final String[] BIT_NAMES = {
        "an integer", "a float", "a TRUE/FALSE", "a string", "a list", "a turtle agentset",
        "a patch agentset", "NOBODY", "a turtle", "a patch", "a variable", "a command block",
        "a TRUE/FALSE block", "a number block", "a reporter block" };

    /**
     * A reporter with no inputs.
     */
    public Syntax(int ret) {
        this(new int[0], new int[0], ret, 10);
    }

    /**
     * A command; precedence 0 makes it bind last.
     */
    public Syntax(int[] right) {
        this(new int[0], right, 0, 0);
    }

    public Syntax(int[] left, int[] right, int ret, int precedence) {
        this.left = left;
        this.right = right;
        this.ret = ret;
        this.precedence = precedence;
    }
}
