package nLogo.awt;

/**
 * A text area with its own find dialog. Made by InterfaceUtils.makeTextArea.
 */
public class TextArea extends java.awt.TextArea implements FindTarget, FindSupporter {
    private nLogo.window.FindDialog findDialog = null;

    public TextArea(String text, int rows, int columns, int scrollbars) {
        super(text, rows, columns, scrollbars);
    }

    /**
     * The X11 peer of a text area cannot take a new font once its container's fonts have changed
     * (as a zoom does): its inner layout recurses without end. So the peer is made again, with the
     * new font, when the area is showing.
     */
    public void setFont(java.awt.Font f) {
        if (isDisplayable()) {
            removeNotify();
            super.setFont(f);
            addNotify();
        }
        else super.setFont(f);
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
