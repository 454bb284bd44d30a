/*
 * Marker interface; a RemoveJobEvent source needs no methods.
 */
package nLogo.event;

public interface RemoveJobEventRaiser {
}
