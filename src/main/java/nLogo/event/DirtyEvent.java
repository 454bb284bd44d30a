/*
 * Event.raise delivers it to each DirtyEventHandler in the source's component tree, but only when
 * the source is a Component.
 */
package nLogo.event;

/**
 * The source changed the model.
 */
public class DirtyEvent extends Event {
    public DirtyEvent(DirtyEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof DirtyEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((DirtyEventHandler) handler).handleDirtyEvent(this);
    }
}
