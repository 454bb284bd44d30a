/*
 * RemoveWidgetEvent calls handleRemoveWidgetEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface RemoveWidgetEventHandler {
    void handleRemoveWidgetEvent(RemoveWidgetEvent e);
}
