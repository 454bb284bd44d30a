/*
 * LoadWidgetsEvent calls handleLoadWidgetsEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface LoadWidgetsEventHandler {
    void handleLoadWidgetsEvent(LoadWidgetsEvent e);
}
