/*
 * MoreSourceEvent calls handleMoreSourceEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface MoreSourceEventHandler {
    void handleMoreSourceEvent(MoreSourceEvent e);
}
