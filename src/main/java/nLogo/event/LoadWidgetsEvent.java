package nLogo.event;

/**
 * The widget entries of a new model are ready in the raiser.
 */
public class LoadWidgetsEvent extends Event {
    public LoadWidgetsEvent(LoadWidgetsEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof LoadWidgetsEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((LoadWidgetsEventHandler) handler).handleLoadWidgetsEvent(this);
    }
}
