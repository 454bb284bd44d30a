/*
 * Implemented by components that want DirtyEvent; Event.raise calls handleDirtyEvent on each.
 */
package nLogo.event;

public interface DirtyEventHandler {
    void handleDirtyEvent(DirtyEvent e);
}
