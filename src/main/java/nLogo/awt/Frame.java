package nLogo.awt;

/**
 * A top-level window that hides itself when closed.
 */
public class Frame extends java.awt.Frame {
    public Frame() {
        this("");
    }

    public Frame(String title) {
        super(title);
        throw new UnsupportedOperationException("skeleton");
    }
}
