package nLogo.event;

/**
 * Asks the variable editors of a monitor to refresh.
 */
public class UpdateValueEvent extends Event {
    public UpdateValueEvent(UpdateValueEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof UpdateValueEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((UpdateValueEventHandler) handler).handleUpdateValueEvent(this);
    }
}
