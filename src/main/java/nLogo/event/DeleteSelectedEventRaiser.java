/*
 * Marker for sources allowed to construct DeleteSelectedEvent; it declares no methods.
 */
package nLogo.event;

public interface DeleteSelectedEventRaiser {
}
