/*
 * Implemented by components that want CreationContEvent; Event.raise calls handleCreationContEvent
 * on each.
 */
package nLogo.event;

public interface CreationContEventHandler {
    void handleCreationContEvent(CreationContEvent e);
}
