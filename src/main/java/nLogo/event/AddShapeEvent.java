/*
 * Delivered by Event.raise to each AddShapeEventHandler in its source's component tree; nothing is
 * delivered unless the source is also a Component.
 */
package nLogo.event;

/**
 * A shape was added to the model.
 */
public class AddShapeEvent extends Event {
    public AddShapeEvent(AddShapeEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof AddShapeEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((AddShapeEventHandler) handler).handleAddShapeEvent(this);
    }
}
