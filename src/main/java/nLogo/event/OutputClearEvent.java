/*
 * A request with no data beyond its source, delivered to each OutputClearEventHandler it is handed
 * to.
 */
package nLogo.event;

/**
 * Asks for an output area to be emptied.
 */
public class OutputClearEvent extends Event {
    public OutputClearEvent(OutputClearEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof OutputClearEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((OutputClearEventHandler) handler).handleOutputClearEvent(this);
    }
}
