package nLogo.event;

/**
 * A key was pressed in a text line; the raiser holds its code.
 */
public class KeyEvent extends Event {
    public KeyEvent(KeyEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof KeyEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((KeyEventHandler) handler).handleKeyEvent(this);
    }
}
