/*
 * Marker with no methods; OpenWorldEvent carries the file path itself.
 */
package nLogo.event;

public interface OpenWorldEventRaiser {
}
