/*
 * Marker for sources allowed to construct ActionEvent; it declares no methods.
 */
package nLogo.event;

public interface ActionEventRaiser {
}
