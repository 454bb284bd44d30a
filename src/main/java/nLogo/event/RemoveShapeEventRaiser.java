/*
 * Marker interface; a RemoveShapeEvent source needs no methods.
 */
package nLogo.event;

public interface RemoveShapeEventRaiser {
}
