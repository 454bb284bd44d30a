/*
 * ShowPointEvent calls handleShowPointEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface ShowPointEventHandler {
    void handleShowPointEvent(ShowPointEvent e);
}
