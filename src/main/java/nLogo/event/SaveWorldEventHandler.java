/*
 * SaveWorldEvent calls handleSaveWorldEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface SaveWorldEventHandler {
    void handleSaveWorldEvent(SaveWorldEvent e);
}
