/*
 * OutputClearEvent calls handleOutputClearEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface OutputClearEventHandler {
    void handleOutputClearEvent(OutputClearEvent e);
}
