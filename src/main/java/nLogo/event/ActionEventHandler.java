/*
 * Implemented by components that want ActionEvent; Event.raise calls handleActionEvent on each.
 */
package nLogo.event;

public interface ActionEventHandler {
    void handleActionEvent(ActionEvent e);
}
