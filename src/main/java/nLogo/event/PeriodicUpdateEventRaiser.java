/*
 * Marker interface; a PeriodicUpdateEvent source needs no methods.
 */
package nLogo.event;

public interface PeriodicUpdateEventRaiser {
}
