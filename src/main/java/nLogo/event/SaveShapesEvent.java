package nLogo.event;

/**
 * Asks for the shape list, which is handed over through the raiser.
 */
public class SaveShapesEvent extends Event {
    public SaveShapesEvent(SaveShapesEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof SaveShapesEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((SaveShapesEventHandler) handler).handleSaveShapesEvent(this);
    }
}
