/*
 * Marker interface; an OverflowEvent source needs no methods.
 */
package nLogo.event;

public interface OverflowEventRaiser {
}
