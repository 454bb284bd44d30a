/*
 * Implemented by components that want GoBackEvent; Event.raise calls handleGoBackEvent on each.
 */
package nLogo.event;

public interface GoBackEventHandler {
    void handleGoBackEvent(GoBackEvent e);
}
