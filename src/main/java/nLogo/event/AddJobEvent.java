package nLogo.event;

/**
 * The source, a JobOwner, asks for its compiled code to run as a job.
 */
public class AddJobEvent extends Event {
    public AddJobEvent(AddJobEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof AddJobEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((AddJobEventHandler) handler).handleAddJobEvent(this);
    }
}
