/*
 * OutputEvent calls handleOutputEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface OutputEventHandler {
    void handleOutputEvent(OutputEvent e);
}
