package nLogo.event;

/**
 * The information text registers itself; the raiser holds the text.
 */
public class InfoEvent extends Event {
    public InfoEvent(InfoEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof InfoEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((InfoEventHandler) handler).handleInfoEvent(this);
    }
}
