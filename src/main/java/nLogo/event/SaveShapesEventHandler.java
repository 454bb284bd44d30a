/*
 * SaveShapesEvent calls handleSaveShapesEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface SaveShapesEventHandler {
    void handleSaveShapesEvent(SaveShapesEvent e);
}
