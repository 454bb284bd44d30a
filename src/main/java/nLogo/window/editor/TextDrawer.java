package nLogo.window.editor;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Draws the lines of an EditorText from a top line and left column offset, inside the margins
 * of insets (not getInsets(), so a layout does not push the scrollbars inwards).
 */
class TextDrawer extends Panel {
  EditorText text = new EditorText();
  Insets insets = new Insets(2, 4, 2, 4);
  private int vertOffset = 0;
  private int horzOffset = 0;
  private boolean clearArea = false;

  int getVertOffset() { return vertOffset; }
  void setVertOffset(int vertOffset) { this.vertOffset = vertOffset; }
  int getHorzOffset() { return horzOffset; }
  void setHorzOffset(int horzOffset) { this.horzOffset = horzOffset; }

  int getNumVisibleLines() {
    throw new UnsupportedOperationException("skeleton");
  }

  int getTopVisibleLine() { return vertOffset; }
  int getBottomVisibleLine() { return vertOffset + getNumVisibleLines() - 1; }

  int getNumVisibleColumns() {
    throw new UnsupportedOperationException("skeleton");
  }

  int getLeftVisibleColumn() { return horzOffset; }
  int getRightVisibleColumn() { return horzOffset + getNumVisibleColumns() - 1; }

  /** The next paint clears below the last text line. */
  void setClearArea() { clearArea = true; }

  public void paint(Graphics g) {
    throw new UnsupportedOperationException("skeleton");
  }
}
