/*
 * Implemented by components that want EditMenuEvent; Event.raise calls handleEditMenuEvent on
 * each.
 */
package nLogo.event;

public interface EditMenuEventHandler {
    void handleEditMenuEvent(EditMenuEvent e);
}
