/*
 * Implemented by components that want BeforeSaveEvent; Event.raise calls handleBeforeSaveEvent on
 * each.
 */
package nLogo.event;

public interface BeforeSaveEventHandler {
    void handleBeforeSaveEvent(BeforeSaveEvent e);
}
