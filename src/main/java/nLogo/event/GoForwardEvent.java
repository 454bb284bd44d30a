/*
 * Event.raise delivers it to each GoForwardEventHandler in the source's component tree; it carries
 * no data beyond its source.
 */
package nLogo.event;

/**
 * Asks for the next history entry.
 */
public class GoForwardEvent extends Event {
    public GoForwardEvent(GoForwardEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof GoForwardEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((GoForwardEventHandler) handler).handleGoForwardEvent(this);
    }
}
