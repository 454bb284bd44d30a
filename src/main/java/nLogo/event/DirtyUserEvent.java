package nLogo.event;

/**
 * The source asks for the dirty monitor, which answers through the raiser.
 */
public class DirtyUserEvent extends Event {
    public DirtyUserEvent(DirtyUserEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof DirtyUserEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((DirtyUserEventHandler) handler).handleDirtyUserEvent(this);
    }
}
