/*
 * PeriodicUpdateEvent calls handlePeriodicUpdateEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface PeriodicUpdateEventHandler {
    void handlePeriodicUpdateEvent(PeriodicUpdateEvent e);
}
