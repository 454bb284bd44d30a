/*
 * ZoomEvent calls handleZoomEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface ZoomEventHandler {
    void handleZoomEvent(ZoomEvent e);
}
