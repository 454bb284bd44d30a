/*
 * Event.raise hands it to each CreationContEventHandler in the source's component tree; handlers
 * read the selection state and widget from the raiser.
 */
package nLogo.event;

/**
 * A widget-creation control was selected or deselected.
 */
public class CreationContEvent extends Event {
    public CreationContEvent(CreationContEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof CreationContEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((CreationContEventHandler) handler).handleCreationContEvent(this);
    }
}
