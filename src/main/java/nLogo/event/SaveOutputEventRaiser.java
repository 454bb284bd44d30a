/*
 * Marker with no methods; SaveOutputEvent carries the file path itself.
 */
package nLogo.event;

public interface SaveOutputEventRaiser {
}
