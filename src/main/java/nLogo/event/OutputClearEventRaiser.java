/*
 * Marker interface; an OutputClearEvent source needs no methods.
 */
package nLogo.event;

public interface OutputClearEventRaiser {
}
