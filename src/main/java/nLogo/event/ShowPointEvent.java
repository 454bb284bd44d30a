package nLogo.event;

/**
 * The cursor of a text line moved; the raiser holds its point.
 */
public class ShowPointEvent extends Event {
    public ShowPointEvent(ShowPointEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof ShowPointEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((ShowPointEventHandler) handler).handleShowPointEvent(this);
    }
}
