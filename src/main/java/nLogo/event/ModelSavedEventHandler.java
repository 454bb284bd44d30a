/*
 * ModelSavedEvent calls handleModelSavedEvent on an implementing object, passing itself.
 */
package nLogo.event;

public interface ModelSavedEventHandler {
    void handleModelSavedEvent(ModelSavedEvent e);
}
