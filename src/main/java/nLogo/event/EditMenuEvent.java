/*
 * Carries the chosen item's label, fixed at construction, to each EditMenuEventHandler that
 * Event.raise reaches in the source's component tree; a null label is stored as given.
 */
package nLogo.event;

/**
 * An Edit menu item was chosen; name() is its label.
 */
public class EditMenuEvent extends Event {
    private final String name;

    public EditMenuEvent(EditMenuEventRaiser source, String name) {
        super(source);
        this.name = name;
    }

    public String name() {
        return name;
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof EditMenuEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((EditMenuEventHandler) handler).handleEditMenuEvent(this);
    }
}
