package nLogo.compiler;

/**
 * One word of source. Types: 2 end of stream, 3/4 ( ), 5/6 [ ], 7/8 { }, 9 float, 10 integer,
 * 11 boolean, 12 string, 14 command, 15 reporter, 16 word not yet resolved (names and keywords),
 * 17 nobody.
 */
public final class Token {

    /**
     * Start offset in the source given to the compiler.
     */
    public int pos;

    private final String name;
    private final int type;
    private final Object value;

    public int getPosition() {
        return pos;
    }

    /**
     * The text as written; "" for the end of stream.
     */
    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public Token(String name, int type, Object value, int pos) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.pos = pos;
    }
}
