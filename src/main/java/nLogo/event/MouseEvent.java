package nLogo.event;

/**
 * A drag left a text line; the raiser holds the mouse event.
 */
public class MouseEvent extends Event {
    public MouseEvent(MouseEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof MouseEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((MouseEventHandler) handler).handleMouseEvent(this);
    }
}
