package nLogo.event;

/**
 * The widgets and texts of the old model are to be cleared.
 */
public class LoadBeginEvent extends Event {
    public LoadBeginEvent(LoadBeginEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof LoadBeginEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((LoadBeginEventHandler) handler).handleLoadBeginEvent(this);
    }
}
