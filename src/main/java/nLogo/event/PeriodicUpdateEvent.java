package nLogo.event;

/**
 * Raised twice a second so that displays can refresh.
 */
public class PeriodicUpdateEvent extends Event {
    public PeriodicUpdateEvent(PeriodicUpdateEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof PeriodicUpdateEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((PeriodicUpdateEventHandler) handler).handlePeriodicUpdateEvent(this);
    }
}
