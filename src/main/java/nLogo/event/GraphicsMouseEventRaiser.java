/*
 * Marker for sources allowed to construct GraphicsMouseEvent; it declares no methods.
 */
package nLogo.event;

public interface GraphicsMouseEventRaiser {
}
