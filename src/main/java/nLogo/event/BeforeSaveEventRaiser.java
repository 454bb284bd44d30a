/*
 * Marker for sources allowed to construct BeforeSaveEvent; it declares no methods.
 */
package nLogo.event;

public interface BeforeSaveEventRaiser {
}
