/*
 * Implemented by components that want AddWidgetEvent; Event.raise calls handleAddWidgetEvent on
 * each.
 */
package nLogo.event;

public interface AddWidgetEventHandler {
    void handleAddWidgetEvent(AddWidgetEvent e);
}
