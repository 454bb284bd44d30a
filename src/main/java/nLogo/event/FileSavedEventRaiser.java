/*
 * Marker for sources allowed to construct FileSavedEvent; it declares no methods.
 */
package nLogo.event;

public interface FileSavedEventRaiser {
}
