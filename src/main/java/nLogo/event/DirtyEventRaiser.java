/*
 * Marker for sources allowed to construct DirtyEvent; it declares no methods.
 */
package nLogo.event;

public interface DirtyEventRaiser {
}
