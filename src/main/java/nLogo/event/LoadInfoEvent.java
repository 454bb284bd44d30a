package nLogo.event;

/**
 * The information text of a new model is ready in the raiser.
 */
public class LoadInfoEvent extends Event {
    public LoadInfoEvent(LoadInfoEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof LoadInfoEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((LoadInfoEventHandler) handler).handleLoadInfoEvent(this);
    }
}
