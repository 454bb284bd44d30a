/*
 * Tells ModelSavedEventHandler objects the path of the file a ModelSavedEventRaiser saved the
 * model to.
 */
package nLogo.event;

/**
 * The model was saved to a file.
 */
public class ModelSavedEvent extends Event {
    /**
     * Stored as given; nothing here checks it for null.
     */
    private final String filePath;

    public ModelSavedEvent(ModelSavedEventRaiser source, String filePath) {
        super(source);
        this.filePath = filePath;
    }

    public String filePath() {
        return filePath;
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof ModelSavedEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((ModelSavedEventHandler) handler).handleModelSavedEvent(this);
    }
}
