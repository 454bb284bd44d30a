package nLogo.awt;

/**
 * A text area with its own find dialog. Made by InterfaceUtils.makeTextArea.
 */
public class TextArea extends java.awt.TextArea implements FindTarget, FindSupporter {
    private nLogo.window.FindDialog findDialog = null;

    public TextArea(String text, int rows, int columns, int scrollbars) {
        super(text, rows, columns, scrollbars);
    }

    public void find() {
        throw new UnsupportedOperationException("skeleton");
    }

    public void findAgain() {
        throw new UnsupportedOperationException("skeleton");
    }

    public int getStartFindPosDown() { return getSelectionEnd(); }

    public int getStartFindPosUp() { return getSelectionStart() - 1; }
}
