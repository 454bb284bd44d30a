/*
 * Marker for sources allowed to construct AddJobEvent; it declares no methods.
 */
package nLogo.event;

public interface AddJobEventRaiser {
}
