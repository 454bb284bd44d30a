/*
 * Carries the on or off choice, fixed at construction and read through graphicsOn(), to each
 * GraphicsModeEventHandler that Event.raise reaches in the source's component tree.
 */
package nLogo.event;

/**
 * Switches the drawing of the world view on or off.
 */
public class GraphicsModeEvent extends Event {
    private final boolean graphicsOn;

    public GraphicsModeEvent(GraphicsModeEventRaiser source, boolean graphicsOn) {
        super(source);
        this.graphicsOn = graphicsOn;
    }

    public boolean graphicsOn() {
        return graphicsOn;
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof GraphicsModeEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((GraphicsModeEventHandler) handler).handleGraphicsModeEvent(this);
    }
}
