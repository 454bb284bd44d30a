/*
 * Implemented by components that want BackgroundViewEvent; Event.raise calls
 * handleBackgroundViewEvent on each.
 */
package nLogo.event;

public interface BackgroundViewEventHandler {
    void handleBackgroundViewEvent(BackgroundViewEvent e);
}
