/*
 * Event.raise passes it to each BeforeSaveEventHandler in the source's component tree, calling
 * handleBeforeSaveEvent once per handler found there.
 */
package nLogo.event;

/**
 * A model save is about to begin.
 */
public class BeforeSaveEvent extends Event {
    public BeforeSaveEvent(BeforeSaveEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof BeforeSaveEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((BeforeSaveEventHandler) handler).handleBeforeSaveEvent(this);
    }
}
