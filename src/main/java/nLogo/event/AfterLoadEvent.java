/*
 * Event.raise collects each AfterLoadEventHandler reached in the source's component tree, then
 * calls handleAfterLoadEvent on them one by one.
 */
package nLogo.event;

/**
 * A model load has finished, after LoadEndEvent.
 */
public class AfterLoadEvent extends Event {
    public AfterLoadEvent(AfterLoadEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof AfterLoadEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((AfterLoadEventHandler) handler).handleAfterLoadEvent(this);
    }
}
