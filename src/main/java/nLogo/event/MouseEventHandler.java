/*
 * MouseEvent calls handleMouseEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface MouseEventHandler {
    void handleMouseEvent(MouseEvent e);
}
