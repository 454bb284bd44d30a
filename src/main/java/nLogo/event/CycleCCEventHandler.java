/*
 * Implemented by components that want CycleCCEvent; Event.raise calls handleCycleCCEvent on each.
 */
package nLogo.event;

public interface CycleCCEventHandler {
    void handleCycleCCEvent(CycleCCEvent e);
}
