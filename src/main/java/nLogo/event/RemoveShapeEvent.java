/*
 * A notice with no data beyond its source, delivered to each RemoveShapeEventHandler it is handed
 * to.
 */
package nLogo.event;

/**
 * A shape was removed from the model.
 */
public class RemoveShapeEvent extends Event {
    public RemoveShapeEvent(RemoveShapeEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof RemoveShapeEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((RemoveShapeEventHandler) handler).handleRemoveShapeEvent(this);
    }
}
