package nLogo.event;

/**
 * A tab went behind; the raiser tells which view.
 */
public class BackgroundViewEvent extends Event {
    public BackgroundViewEvent(BackgroundViewEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof BackgroundViewEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((BackgroundViewEventHandler) handler).handleBackgroundViewEvent(this);
    }
}
