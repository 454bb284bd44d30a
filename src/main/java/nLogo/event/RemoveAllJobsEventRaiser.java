/*
 * Marker interface; a RemoveAllJobsEvent source needs no methods.
 */
package nLogo.event;

public interface RemoveAllJobsEventRaiser {
}
