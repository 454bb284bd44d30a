package nLogo.event;

/**
 * Asks for the jobs of the source, a JobOwner, to stop.
 */
public class RemoveJobEvent extends Event {
    public RemoveJobEvent(RemoveJobEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof RemoveJobEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((RemoveJobEventHandler) handler).handleRemoveJobEvent(this);
    }
}
