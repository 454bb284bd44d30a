package nLogo.command;

/**
 * A variable that "set" can assign to.
 */
public interface iSettable {
    Command makeSetter();

    /**
     * True when the variable form takes its own input (the -of forms).
     */
    boolean takesArg();
}
