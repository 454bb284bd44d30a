/*
 * LoadInfoEvent calls handleLoadInfoEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface LoadInfoEventHandler {
    void handleLoadInfoEvent(LoadInfoEvent e);
}
