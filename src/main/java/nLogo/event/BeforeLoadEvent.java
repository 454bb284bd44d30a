/*
 * Event.raise passes it to each BeforeLoadEventHandler in the source's component tree; an
 * exception from one handler does not stop the rest.
 */
package nLogo.event;

/**
 * A model load is about to begin.
 */
public class BeforeLoadEvent extends Event {
    public BeforeLoadEvent(BeforeLoadEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof BeforeLoadEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((BeforeLoadEventHandler) handler).handleBeforeLoadEvent(this);
    }
}
