/*
 * SaveOutputEvent calls handleSaveOutputEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface SaveOutputEventHandler {
    void handleSaveOutputEvent(SaveOutputEvent e);
}
