/*
 * Marker with no methods; SavePlotEvent carries the plot name and path itself.
 */
package nLogo.event;

public interface SavePlotEventRaiser {
}
