/*
 * SliderEvent calls handleSliderEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface SliderEventHandler {
    void handleSliderEvent(SliderEvent e);
}
