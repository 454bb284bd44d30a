package nLogo.event;

/**
 * A line break was typed or pasted into a text line.
 */
public class OverflowEvent extends Event {
    public OverflowEvent(OverflowEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof OverflowEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((OverflowEventHandler) handler).handleOverflowEvent(this);
    }
}
