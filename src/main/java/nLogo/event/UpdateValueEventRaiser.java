/*
 * Marker interface; an UpdateValueEvent source needs no methods.
 */
package nLogo.event;

public interface UpdateValueEventRaiser {
}
