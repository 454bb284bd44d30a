/*
 * OpenWorldEvent calls handleOpenWorldEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface OpenWorldEventHandler {
    void handleOpenWorldEvent(OpenWorldEvent e);
}
