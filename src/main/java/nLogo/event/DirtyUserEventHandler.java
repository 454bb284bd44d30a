/*
 * Implemented by components that want DirtyUserEvent; Event.raise calls handleDirtyUserEvent on
 * each.
 */
package nLogo.event;

public interface DirtyUserEventHandler {
    void handleDirtyUserEvent(DirtyUserEvent e);
}
