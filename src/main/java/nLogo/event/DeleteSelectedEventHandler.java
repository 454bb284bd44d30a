/*
 * Implemented by components that want DeleteSelectedEvent; Event.raise calls
 * handleDeleteSelectedEvent on each.
 */
package nLogo.event;

public interface DeleteSelectedEventHandler {
    void handleDeleteSelectedEvent(DeleteSelectedEvent e);
}
