/*
 * Marker interface with no methods for an implementer to supply.
 */
package nLogo.event;

public interface WaitForJobsEventRaiser {
}
