/*
 * Marker with no methods; OutputEvent holds the OutputObject itself.
 */
package nLogo.event;

public interface OutputEventRaiser {
}
