/*
 * Event.raise delivers it to each ActionEventHandler found in the source's component tree;
 * isHandledBy picks the receivers first, so the cast in beHandledBy holds.
 */
package nLogo.event;

/**
 * A toolbar control was pressed.
 */
public class ActionEvent extends Event {
    public ActionEvent(ActionEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof ActionEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((ActionEventHandler) handler).handleActionEvent(this);
    }
}
