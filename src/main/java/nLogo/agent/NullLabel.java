package nLogo.agent;

/**
 * The label of a turtle or patch that has none.
 */
public final class NullLabel {
    public static final NullLabel theNullLabel = new NullLabel();

    private NullLabel() { }

    public String toString() {
        return "";
    }
}
