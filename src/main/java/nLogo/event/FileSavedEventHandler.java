/*
 * Implemented by components that want FileSavedEvent; Event.raise calls handleFileSavedEvent on
 * each.
 */
package nLogo.event;

public interface FileSavedEventHandler {
    void handleFileSavedEvent(FileSavedEvent e);
}
