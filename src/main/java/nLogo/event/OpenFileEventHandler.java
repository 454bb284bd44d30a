/*
 * OpenFileEvent calls handleOpenFileEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface OpenFileEventHandler {
    void handleOpenFileEvent(OpenFileEvent e);
}
