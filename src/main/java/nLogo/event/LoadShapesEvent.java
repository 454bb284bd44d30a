/*
 * Carries a Vector of shapes from a LoadShapesEventRaiser to the LoadShapesEventHandler objects it
 * is handed to.
 */
package nLogo.event;

import java.util.Vector;

/**
 * The shapes of a new model.
 */
public class LoadShapesEvent extends Event {
    /**
     * Stored and returned as given, with no copy, so handlers share this Vector with the raiser.
     */
    private final Vector shapes;

    public LoadShapesEvent(LoadShapesEventRaiser source, Vector shapes) {
        super(source);
        this.shapes = shapes;
    }

    public Vector shapes() {
        return shapes;
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof LoadShapesEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((LoadShapesEventHandler) handler).handleLoadShapesEvent(this);
    }
}
