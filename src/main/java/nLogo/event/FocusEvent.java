package nLogo.event;

/**
 * A text area gained or lost the keyboard focus.
 */
public class FocusEvent extends Event {
    public FocusEvent(FocusEventRaiser source, boolean gained) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof FocusEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((FocusEventHandler) handler).handleFocusEvent(this);
    }
}
