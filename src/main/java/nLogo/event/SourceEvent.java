package nLogo.event;

/**
 * The procedures text registers itself or changed; the raiser holds the text.
 */
public class SourceEvent extends Event {
    public SourceEvent(SourceEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof SourceEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((SourceEventHandler) handler).handleSourceEvent(this);
    }
}
