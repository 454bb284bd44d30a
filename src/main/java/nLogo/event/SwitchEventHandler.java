/*
 * SwitchEvent calls handleSwitchEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface SwitchEventHandler {
    void handleSwitchEvent(SwitchEvent e);
}
