/*
 * Carries one mouse report from the world view to each GraphicsMouseEventHandler that Event.raise
 * reaches in the source's component tree. Its x, y, pxcor and pycor values and its pressed and
 * exited flags are all fixed at construction and read back only through getters, so every handler
 * sees the same values.
 */
package nLogo.event;

/**
 * The mouse was pressed in the world view, or left it.
 */
public class GraphicsMouseEvent extends Event {
    private final int x;
    private final int y;
    private final int pxcor;
    private final int pycor;
    private final boolean pressed;
    private final boolean exited;

    /**
     * Arguments are stored unchecked; pressed and exited are independent flags, so a caller may
     * set both or neither.
     */
    public GraphicsMouseEvent(GraphicsMouseEventRaiser source, int x, int y, int pxcor, int pycor, boolean pressed, boolean exited) {
        super(source);
        this.x = x;
        this.y = y;
        this.pxcor = pxcor;
        this.pycor = pycor;
        this.pressed = pressed;
        this.exited = exited;
    }

    public int getx() {
        return x;
    }

    public int gety() {
        return y;
    }

    public int pxcor() {
        return pxcor;
    }

    public int pycor() {
        return pycor;
    }

    public boolean pressed() {
        return pressed;
    }

    public boolean exited() {
        return exited;
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof GraphicsMouseEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((GraphicsMouseEventHandler) handler).handleGraphicsMouseEvent(this);
    }
}
