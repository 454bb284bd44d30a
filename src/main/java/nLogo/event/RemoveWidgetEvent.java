/*
 * A notice with no data beyond its source, delivered to each RemoveWidgetEventHandler it is handed
 * to.
 */
package nLogo.event;

/**
 * The source, a widget, is leaving the interface.
 */
public class RemoveWidgetEvent extends Event {
    public RemoveWidgetEvent(RemoveWidgetEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof RemoveWidgetEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((RemoveWidgetEventHandler) handler).handleRemoveWidgetEvent(this);
    }
}
