/*
 * Marker for sources allowed to construct EditMenuEvent; it declares no methods.
 */
package nLogo.event;

public interface EditMenuEventRaiser {
}
