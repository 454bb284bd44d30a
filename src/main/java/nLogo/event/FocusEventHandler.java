/*
 * Implemented by components that want FocusEvent; Event.raise calls handleFocusEvent on each.
 */
package nLogo.event;

public interface FocusEventHandler {
    void handleFocusEvent(FocusEvent e);
}
