/*
 * A stop request with no data beyond its source, delivered to each RemovePrimJobsEventHandler it
 * is handed to.
 */
package nLogo.event;

/**
 * Asks for the primary jobs to stop.
 */
public class RemovePrimJobsEvent extends Event {
    public RemovePrimJobsEvent(RemovePrimJobsEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof RemovePrimJobsEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((RemovePrimJobsEventHandler) handler).handleRemovePrimJobsEvent(this);
    }
}
