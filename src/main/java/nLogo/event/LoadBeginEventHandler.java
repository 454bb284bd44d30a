/*
 * Implemented by components that want LoadBeginEvent; Event.raise calls handleLoadBeginEvent on
 * each.
 */
package nLogo.event;

public interface LoadBeginEventHandler {
    void handleLoadBeginEvent(LoadBeginEvent e);
}
