/*
 * Implemented by components that want AddShapeEvent; Event.raise calls handleAddShapeEvent on
 * each.
 */
package nLogo.event;

public interface AddShapeEventHandler {
    void handleAddShapeEvent(AddShapeEvent e);
}
