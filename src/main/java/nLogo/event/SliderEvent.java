package nLogo.event;

/**
 * A slider changed its name or value, or asks for the value of its global.
 */
public class SliderEvent extends Event {
    private final boolean nameChanged;
    private final boolean updating;

    public SliderEvent(SliderEventRaiser source, boolean nameChanged, boolean updating) {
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
        return o instanceof SliderEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((SliderEventHandler) handler).handleSliderEvent(this);
    }
}
