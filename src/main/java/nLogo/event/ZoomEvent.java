package nLogo.event;

/**
 * The interface zoom changed; the raiser holds the factor.
 */
public class ZoomEvent extends Event {
    public ZoomEvent(ZoomEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof ZoomEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((ZoomEventHandler) handler).handleZoomEvent(this);
    }
}
