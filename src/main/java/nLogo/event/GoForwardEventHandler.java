/*
 * Implemented by components that want GoForwardEvent; Event.raise calls handleGoForwardEvent on
 * each.
 */
package nLogo.event;

public interface GoForwardEventHandler {
    void handleGoForwardEvent(GoForwardEvent e);
}
