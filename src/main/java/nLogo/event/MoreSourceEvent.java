package nLogo.event;

/**
 * The code of one widget changed and needs compiling.
 */
public class MoreSourceEvent extends Event {
    public MoreSourceEvent(MoreSourceEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof MoreSourceEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((MoreSourceEventHandler) handler).handleMoreSourceEvent(this);
    }
}
