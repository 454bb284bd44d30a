/*
 * Marker interface; a RemoveWidgetEvent source needs no methods.
 */
package nLogo.event;

public interface RemoveWidgetEventRaiser {
}
