/*
 * Implemented by components that want BeforeLoadEvent; Event.raise calls handleBeforeLoadEvent on
 * each.
 */
package nLogo.event;

public interface BeforeLoadEventHandler {
    void handleBeforeLoadEvent(BeforeLoadEvent e);
}
