package nLogo.event;

/**
 * A parameter sweep switched comparison mode on or off; the raiser tells which.
 */
public class ComparisonModeEvent extends Event {
    public ComparisonModeEvent(ComparisonModeEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof ComparisonModeEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((ComparisonModeEventHandler) handler).handleComparisonModeEvent(this);
    }
}
