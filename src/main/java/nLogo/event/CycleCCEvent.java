package nLogo.event;

/**
 * Asks the command center to switch to its next agent kind.
 */
public class CycleCCEvent extends Event {
    public CycleCCEvent(CycleCCEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof CycleCCEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((CycleCCEventHandler) handler).handleCycleCCEvent(this);
    }
}
