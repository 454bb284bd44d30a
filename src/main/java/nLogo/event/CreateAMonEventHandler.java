/*
 * Implemented by components that want CreateAMonEvent; Event.raise calls handleCreateAMonEvent on
 * each.
 */
package nLogo.event;

public interface CreateAMonEventHandler {
    void handleCreateAMonEvent(CreateAMonEvent e);
}
