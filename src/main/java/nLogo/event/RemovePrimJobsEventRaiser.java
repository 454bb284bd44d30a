/*
 * Marker interface; a RemovePrimJobsEvent source needs no methods.
 */
package nLogo.event;

public interface RemovePrimJobsEventRaiser {
}
