/*
 * Implemented by components that want InfoEvent; Event.raise calls handleInfoEvent on each.
 */
package nLogo.event;

public interface InfoEventHandler {
    void handleInfoEvent(InfoEvent e);
}
