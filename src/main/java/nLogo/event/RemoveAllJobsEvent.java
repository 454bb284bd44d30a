/*
 * A stop request with no data beyond its source, delivered to each RemoveAllJobsEventHandler it is
 * handed to.
 */
package nLogo.event;

/**
 * Asks for every running job to stop.
 */
public class RemoveAllJobsEvent extends Event {
    public RemoveAllJobsEvent(RemoveAllJobsEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof RemoveAllJobsEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((RemoveAllJobsEventHandler) handler).handleRemoveAllJobsEvent(this);
    }
}
