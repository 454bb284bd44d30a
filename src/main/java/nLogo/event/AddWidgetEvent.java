package nLogo.event;

/**
 * The source, a widget, has joined the interface.
 */
public class AddWidgetEvent extends Event {
    public AddWidgetEvent(AddWidgetEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof AddWidgetEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((AddWidgetEventHandler) handler).handleAddWidgetEvent(this);
    }
}
