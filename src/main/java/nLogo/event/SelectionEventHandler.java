/*
 * SelectionEvent calls handleSelectionEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface SelectionEventHandler {
    void handleSelectionEvent(SelectionEvent e);
}
