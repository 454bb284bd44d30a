package nLogo.awt;

/**
 * A label that can be bold; label() and label(String) read and set its text.
 */
public class Label extends java.awt.Label {
    private final boolean bold;

    public Label(String text) {
        this(text, false, false);
    }

    /**
     * bold is applied to the inherited font in addNotify; centred centres the text.
     */
    public Label(String text, boolean bold, boolean centred) {
        super(text, centred ? CENTER : LEFT);
        this.bold = bold;
    }

    public String label() { return getText(); }

    public void label(String text) { setText(text); }

    public void addNotify() {
        super.addNotify();
        if (bold) setFont(getFont().deriveFont(java.awt.Font.BOLD));
    }
}
