/*
 * Source type of SwitchEvent, exposing its on state and name and a setter for the state.
 */
package nLogo.event;

public interface SwitchEventRaiser {
    boolean isOn();
    String name();
    void setOn(boolean on);
}
