package nLogo.event;

/**
 * The source asks for the engine, which is handed over through the raiser.
 */
public class NLEUserEvent extends Event {
    public NLEUserEvent(NLEUserEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof NLEUserEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((NLEUserEventHandler) handler).handleNLEUserEvent(this);
    }
}
