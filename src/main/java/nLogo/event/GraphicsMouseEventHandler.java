/*
 * Implemented by components that want GraphicsMouseEvent; Event.raise calls
 * handleGraphicsMouseEvent on each.
 */
package nLogo.event;

public interface GraphicsMouseEventHandler {
    void handleGraphicsMouseEvent(GraphicsMouseEvent e);
}
