/*
 * Implemented by components that want LoadEndEvent; Event.raise calls handleLoadEndEvent on each.
 */
package nLogo.event;

public interface LoadEndEventHandler {
    void handleLoadEndEvent(LoadEndEvent e);
}
