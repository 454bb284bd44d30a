/*
 * Event.raise hands it to each CreateAMonEventHandler in the source's component tree; the raiser
 * supplies the selection state, monitor and agent class.
 */
package nLogo.event;

/**
 * An agent-monitor creator was selected or deselected.
 */
public class CreateAMonEvent extends Event {
    public CreateAMonEvent(CreateAMonEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof CreateAMonEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((CreateAMonEventHandler) handler).handleCreateAMonEvent(this);
    }
}
