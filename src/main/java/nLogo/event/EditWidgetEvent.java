/*
 * Sent through Event.raise to each EditWidgetEventHandler in the source's component tree, carrying
 * the widgetIsNew flag set at construction; the raiser is later told how editing ended.
 */
package nLogo.event;

/**
 * Asks for the edit dialog of the selected widget.
 */
public class EditWidgetEvent extends Event {
    private final boolean widgetIsNew;

    public EditWidgetEvent(EditWidgetEventRaiser source, boolean widgetIsNew) {
        super(source);
        this.widgetIsNew = widgetIsNew;
    }

    public boolean widgetIsNew() {
        return widgetIsNew;
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof EditWidgetEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((EditWidgetEventHandler) handler).handleEditWidgetEvent(this);
    }
}
