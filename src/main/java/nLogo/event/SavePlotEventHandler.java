/*
 * SavePlotEvent calls handleSavePlotEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface SavePlotEventHandler {
    void handleSavePlotEvent(SavePlotEvent e);
}
