package nLogo.event;

/**
 * Asks for the model file the raiser names to be opened.
 */
public class OpenFileEvent extends Event {
    public OpenFileEvent(OpenFileEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof OpenFileEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((OpenFileEventHandler) handler).handleOpenFileEvent(this);
    }
}
