package nLogo.awt;

/**
 * The toolkit's top-level window; a subclass decides what closing it does.
 */
public class Frame extends java.awt.Frame {
    public Frame(String title) {
        super(title);
    }
}
