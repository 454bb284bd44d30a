/*
 * Marker for sources allowed to construct GoForwardEvent; it declares no methods.
 */
package nLogo.event;

public interface GoForwardEventRaiser {
}
