package nLogo.event;

/**
 * The procedures text of a new model is ready in the raiser.
 */
public class LoadSourceEvent extends Event {
    public LoadSourceEvent(LoadSourceEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof LoadSourceEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((LoadSourceEventHandler) handler).handleLoadSourceEvent(this);
    }
}
