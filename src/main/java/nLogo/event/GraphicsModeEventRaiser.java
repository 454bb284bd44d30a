/*
 * Marker for sources allowed to construct GraphicsModeEvent; it declares no methods.
 */
package nLogo.event;

public interface GraphicsModeEventRaiser {
}
