/*
 * Marker for sources allowed to construct CycleCCEvent; it declares no methods.
 */
package nLogo.event;

public interface CycleCCEventRaiser {
}
