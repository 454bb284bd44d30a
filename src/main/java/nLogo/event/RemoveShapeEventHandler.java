/*
 * RemoveShapeEvent calls handleRemoveShapeEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface RemoveShapeEventHandler {
    void handleRemoveShapeEvent(RemoveShapeEvent e);
}
