/*
 * Marker for sources allowed to construct CompileAllEvent; it declares no methods.
 */
package nLogo.event;

public interface CompileAllEventRaiser {
}
