/*
 * Implemented by components that want AfterLoadEvent; Event.raise calls handleAfterLoadEvent on
 * each.
 */
package nLogo.event;

public interface AfterLoadEventHandler {
    void handleAfterLoadEvent(AfterLoadEvent e);
}
