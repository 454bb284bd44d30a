/*
 * RemoveJobEvent calls handleRemoveJobEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface RemoveJobEventHandler {
    void handleRemoveJobEvent(RemoveJobEvent e);
}
