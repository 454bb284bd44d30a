package nLogo.event;

/**
 * Asks for the output text to be written; a null path asks the user.
 */
public class SaveOutputEvent extends Event {
    private final String filePath;

    public SaveOutputEvent(SaveOutputEventRaiser source, String filePath) {
        super(source);
        this.filePath = filePath;
    }

    public String filePath() {
        return filePath;
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof SaveOutputEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((SaveOutputEventHandler) handler).handleSaveOutputEvent(this);
    }
}
