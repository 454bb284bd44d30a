/*
 * Marker for sources allowed to construct BeforeLoadEvent; it declares no methods.
 */
package nLogo.event;

public interface BeforeLoadEventRaiser {
}
