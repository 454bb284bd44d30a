/*
 * Marker for sources allowed to construct AfterLoadEvent; it declares no methods.
 */
package nLogo.event;

public interface AfterLoadEventRaiser {
}
