/*
 * Implemented by components that want EditWidgetEvent; Event.raise calls handleEditWidgetEvent on
 * each.
 */
package nLogo.event;

public interface EditWidgetEventHandler {
    void handleEditWidgetEvent(EditWidgetEvent e);
}
