/*
 * Source type of ZoomEvent; zoomFactor returns the interface zoom as a double.
 */
package nLogo.event;

public interface ZoomEventRaiser {
    double zoomFactor();
}
