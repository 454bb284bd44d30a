/*
 * Marker with no methods; SaveWorldEvent carries the file path itself.
 */
package nLogo.event;

public interface SaveWorldEventRaiser {
}
