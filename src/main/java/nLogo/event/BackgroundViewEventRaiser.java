/*
 * Required source of BackgroundViewEvent; backgroundedView() returns the view that was sent
 * behind.
 */
package nLogo.event;

public interface BackgroundViewEventRaiser {
    Object backgroundedView();
}
