/*
 * Event.raise delivers it to each FileSavedEventHandler in the source's component tree; of the
 * constructor's arguments, only the source is kept.
 */
package nLogo.event;

/**
 * A model file was written.
 */
public class FileSavedEvent extends Event {
    public FileSavedEvent(FileSavedEventRaiser source, String filePath, String fileType, String fileCreator) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof FileSavedEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((FileSavedEventHandler) handler).handleFileSavedEvent(this);
    }
}
