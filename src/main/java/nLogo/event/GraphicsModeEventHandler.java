/*
 * Implemented by components that want GraphicsModeEvent; Event.raise calls handleGraphicsModeEvent
 * on each.
 */
package nLogo.event;

public interface GraphicsModeEventHandler {
    void handleGraphicsModeEvent(GraphicsModeEvent e);
}
