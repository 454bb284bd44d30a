/*
 * Carries the path a world should be written to from a SaveWorldEventRaiser to the
 * SaveWorldEventHandler objects it is handed to.
 */
package nLogo.event;

/**
 * Asks for the world to be written to a file.
 */
public class SaveWorldEvent extends Event {
    /**
     * Stored as given and never checked, so a null path reaches handlers unchanged.
     */
    private final String filePath;

    public SaveWorldEvent(SaveWorldEventRaiser source, String filePath) {
        super(source);
        this.filePath = filePath;
    }

    public String filePath() {
        return filePath;
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof SaveWorldEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((SaveWorldEventHandler) handler).handleSaveWorldEvent(this);
    }
}
