package nLogo.command;

/**
 * The inputs, result type and precedence of a primitive. Types are bitmasks; a value is accepted
 * where the expected and actual masks share a bit.
 */
public final class Syntax {

    /// type codes

    public static final int TYPE_VOID = 0;
    public static final int TYPE_INTEGER = 1;
    public static final int TYPE_FLOAT = 2;
    public static final int TYPE_NUMBER = 3;
    public static final int TYPE_BOOLEAN = 4;
    public static final int TYPE_STRING = 8;
    public static final int TYPE_LIST = 16;
    public static final int TYPE_TURTLESET = 32;
    public static final int TYPE_PATCHSET = 64;
    public static final int TYPE_AGENTSET = 96;
    public static final int TYPE_NOBODY = 128;
    public static final int TYPE_TURTLE = 256;
    public static final int TYPE_PATCH = 512;
    public static final int TYPE_AGENT = 768;
    public static final int TYPE_WILDCARD = 1023;
    public static final int TYPE_REFERENCE = 1024;
    public static final int TYPE_COMMAND_BLOCK = 2048;
    public static final int TYPE_BOOLEAN_BLOCK = 4096;
    public static final int TYPE_NUMBER_BLOCK = 8192;
    public static final int TYPE_OTHER_BLOCK = 16384;
    public static final int TYPE_REPORTER_BLOCK = 28672;
    public static final int TYPE_BRACKETED = 30736;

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
