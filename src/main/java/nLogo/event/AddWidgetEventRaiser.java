/*
 * Marker for sources allowed to construct AddWidgetEvent; it declares no methods.
 */
package nLogo.event;

public interface AddWidgetEventRaiser {
}
