/*
 * NLEUserEvent calls handleNLEUserEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface NLEUserEventHandler {
    void handleNLEUserEvent(NLEUserEvent e);
}
