/*
 * Marker for sources allowed to construct AddShapeEvent; it declares no methods.
 */
package nLogo.event;

public interface AddShapeEventRaiser {
}
