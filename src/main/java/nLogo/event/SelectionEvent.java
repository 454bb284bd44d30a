package nLogo.event;

/**
 * A widget on the interface was selected or deselected.
 */
public class SelectionEvent extends Event {
    public SelectionEvent(SelectionEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof SelectionEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((SelectionEventHandler) handler).handleSelectionEvent(this);
    }
}
