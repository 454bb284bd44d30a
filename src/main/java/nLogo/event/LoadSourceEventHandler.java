/*
 * LoadSourceEvent calls handleLoadSourceEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface LoadSourceEventHandler {
    void handleLoadSourceEvent(LoadSourceEvent e);
}
