/*
 * Carries the path of a world file from an OpenWorldEventRaiser to the OpenWorldEventHandler
 * objects it is handed to.
 */
package nLogo.event;

/**
 * Asks for a world to be imported from a file.
 */
public class OpenWorldEvent extends Event {
    /**
     * Stored as given and never checked, so a null path reaches handlers unchanged.
     */
    private final String filePath;

    public OpenWorldEvent(OpenWorldEventRaiser source, String filePath) {
        super(source);
        this.filePath = filePath;
    }

    public String filePath() {
        return filePath;
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof OpenWorldEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((OpenWorldEventHandler) handler).handleOpenWorldEvent(this);
    }
}
