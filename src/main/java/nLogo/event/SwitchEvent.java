package nLogo.event;

/**
 * A switch changed its name or state, or asks for the value of its global.
 */
public class SwitchEvent extends Event {
    private final boolean nameChanged;
    private final boolean updating;

    public SwitchEvent(SwitchEventRaiser source, boolean nameChanged, boolean updating) {
        super(source);
        this.nameChanged = nameChanged;
        this.updating = updating;
    }

    public boolean nameChanged() {
        return nameChanged;
    }

    public boolean updating() {
        return updating;
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof SwitchEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((SwitchEventHandler) handler).handleSwitchEvent(this);
    }
}
