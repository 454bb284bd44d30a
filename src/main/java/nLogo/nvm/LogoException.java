package nLogo.nvm;

/**
 * An error in a running model; its message is shown to the user as it is.
 */
public class LogoException extends RuntimeException {

    public LogoException(String message) {
        super(message);
    }
}
