/*
 * Marker interface; a SelectionEvent source needs no methods.
 */
package nLogo.event;

public interface SelectionEventRaiser {
}
