/*
 * Marker with no methods; LoadShapesEvent carries the shapes Vector itself.
 */
package nLogo.event;

public interface LoadShapesEventRaiser {
}
