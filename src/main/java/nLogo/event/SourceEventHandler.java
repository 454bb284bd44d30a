/*
 * SourceEvent calls handleSourceEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface SourceEventHandler {
    void handleSourceEvent(SourceEvent e);
}
