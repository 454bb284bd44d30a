/*
 * Implemented by components that want KeyEvent; Event.raise calls handleKeyEvent on each.
 */
package nLogo.event;

public interface KeyEventHandler {
    void handleKeyEvent(KeyEvent e);
}
