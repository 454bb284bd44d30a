/*
 * Delivered by Event.raise to each DeleteSelectedEventHandler in the source's component tree; the
 * event carries nothing but its source, so handlers decide what is selected.
 */
package nLogo.event;

/**
 * Asks for the selected widgets to be deleted.
 */
public class DeleteSelectedEvent extends Event {
    public DeleteSelectedEvent(DeleteSelectedEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof DeleteSelectedEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((DeleteSelectedEventHandler) handler).handleDeleteSelectedEvent(this);
    }
}
