package nLogo.agent;

/**
 * Names a variable of one agent class: its index in that class's layout.
 */
public final class Reference {
    private final String displayName;
    private final int index;
    private final Class owner;

    public Reference(String displayName, int index, Class owner) {
        this.displayName = displayName;
        this.index = index;
        this.owner = owner;
    }

    public String displayName() { return displayName; }

    public int index() { return index; }

    public Class owner() { return owner; }
}
