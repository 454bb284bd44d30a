/*
 * UpdateValueEvent calls handleUpdateValueEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface UpdateValueEventHandler {
    void handleUpdateValueEvent(UpdateValueEvent e);
}
