/*
 * Marker with no methods; ModelSavedEvent carries the saved path itself.
 */
package nLogo.event;

public interface ModelSavedEventRaiser {
}
