package nLogo.awt;

/**
 * The toolkit's text field.
 */
public class TextField extends java.awt.TextField {
    public TextField(int columns) {
        super(columns);
    }
}
