/*
 * Implemented by components that want AddJobEvent; Event.raise calls handleAddJobEvent on each.
 */
package nLogo.event;

public interface AddJobEventHandler {
    void handleAddJobEvent(AddJobEvent e);
}
