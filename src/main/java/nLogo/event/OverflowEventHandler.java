/*
 * OverflowEvent calls handleOverflowEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface OverflowEventHandler {
    void handleOverflowEvent(OverflowEvent e);
}
