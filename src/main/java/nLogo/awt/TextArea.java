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
        findDialog().find();
    }

    public void findAgain() {
        findDialog().findAgain();
    }

    private nLogo.window.FindDialog findDialog() {
        if (findDialog == null)
            findDialog = new nLogo.window.FindDialog(this);
        return findDialog;
    }

    public int getStartFindPosDown() { return getSelectionEnd(); }

    public int getStartFindPosUp() { return getSelectionStart() - 1; }
}
