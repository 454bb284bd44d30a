/*
 * Event.raise delivers it to each GoBackEventHandler in the source's component tree; it carries no
 * data beyond its source.
 */
package nLogo.event;

/**
 * Asks for the previous history entry.
 */
public class GoBackEvent extends Event {
    public GoBackEvent(GoBackEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof GoBackEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((GoBackEventHandler) handler).handleGoBackEvent(this);
    }
}
