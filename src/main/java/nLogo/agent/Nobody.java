package nLogo.agent;

/**
 * The value "nobody". It is not an agent.
 */
public final class Nobody {
    public static final Nobody nobody = new Nobody();

    private Nobody() { }

    public String toString() {
        return "nobody";
    }
}
