/*
 * Marker for sources allowed to construct FocusEvent; it declares no methods.
 */
package nLogo.event;

public interface FocusEventRaiser {
}
