package nLogo.event;

/**
 * Every part of a new model has been handed out.
 */
public class LoadEndEvent extends Event {
    public LoadEndEvent(LoadEndEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof LoadEndEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((LoadEndEventHandler) handler).handleLoadEndEvent(this);
    }
}
