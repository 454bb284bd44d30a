/*
 * Marker for sources allowed to construct GoBackEvent; it declares no methods.
 */
package nLogo.event;

public interface GoBackEventRaiser {
}
