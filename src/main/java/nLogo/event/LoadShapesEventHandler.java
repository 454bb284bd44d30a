/*
 * LoadShapesEvent calls handleLoadShapesEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface LoadShapesEventHandler {
    void handleLoadShapesEvent(LoadShapesEvent e);
}
