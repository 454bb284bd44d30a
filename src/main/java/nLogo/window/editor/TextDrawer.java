package nLogo.window.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Draws the lines of an EditorText from a top line and left column offset, inside the margins
 * of insets (not getInsets(), so a layout does not push the scrollbars inwards). Characters are
 * monospaced cells of charWidth() by charHeight().
 */
class TextDrawer extends Panel {
  private static final Color SELECTION_COLOR = new Color(180, 210, 255);
  EditorText text = new EditorText();
  Insets insets = new Insets(2, 4, 2, 4);
  private int vertOffset = 0;
  private int horzOffset = 0;
  private boolean clearArea = false;
  // the selection (or cursor) as last drawn
  private TextPosition drawnStart = new TextPosition(0, 0);
  private TextPosition drawnEnd = drawnStart;

  int getVertOffset() { return vertOffset; }
  void setVertOffset(int vertOffset) { this.vertOffset = vertOffset; }
  int getHorzOffset() { return horzOffset; }
  void setHorzOffset(int horzOffset) { this.horzOffset = horzOffset; }

  private FontMetrics metrics() {
    Font font = getFont();
    return getFontMetrics(font != null ? font : new Font("Monospaced", Font.PLAIN, 12));
  }

  int charWidth() { return Math.max(1, metrics().charWidth('m')); }

  int charHeight() { return Math.max(1, metrics().getHeight()); }

  int getNumVisibleLines() {
    return Math.max(0, (getSize().height - insets.top - insets.bottom) / charHeight());
  }

  int getTopVisibleLine() { return vertOffset; }
  int getBottomVisibleLine() { return vertOffset + getNumVisibleLines() - 1; }

  int getNumVisibleColumns() {
    return Math.max(0, (getSize().width - insets.left - insets.right) / charWidth());
  }

  int getLeftVisibleColumn() { return horzOffset; }
  int getRightVisibleColumn() { return horzOffset + getNumVisibleColumns() - 1; }

  /** The next paint clears below the last text line. */
  void setClearArea() { clearArea = true; }

  public void update(Graphics g) { paint(g); }

  /** Redraws everything: the margins, then every visible line. */
  public void paint(Graphics g) {
    Dimension d = getSize();
    g.setColor(getBackground());
    g.fillRect(0, 0, d.width - insets.right, insets.top);
    g.fillRect(0, 0, insets.left, d.height - insets.bottom);
    text.invalidateLines(vertOffset, vertOffset + getNumVisibleLines());
    setClearArea();
    drawInvalidLines(g);
  }

  /**
   * Draws the visible lines marked invalid, with the selection and the cursor; rows past the
   * text are cleared when clearArea is set. Lines where the selection or cursor moved since the
   * last drawing count as invalid. Then nothing is invalid any more.
   */
  synchronized void drawInvalidLines(Graphics g) {
    Dimension d = getSize();
    int cw = charWidth();
    int ch = charHeight();
    int width = d.width - insets.left - insets.right;
    Graphics tg = g.create();
    tg.clipRect(insets.left, insets.top, width, d.height - insets.top - insets.bottom);
    tg.setFont(getFont());
    int ascent = metrics().getAscent();
    TextSelection sel = text.getSelection();
    TextPosition start = sel.start();
    TextPosition end = sel.end();
    TextPosition cursor = text.getCursor().getTextPosition();
    if (!start.equals(drawnStart) || !end.equals(drawnEnd)) {
      text.invalidateLines(drawnStart.line, drawnEnd.line);
      text.invalidateLines(start.line, end.line);
      drawnStart = start;
      drawnEnd = end;
    }
    for (int row = vertOffset; row <= vertOffset + getNumVisibleLines(); row++) {
      boolean past = row >= text.getNumLines();
      if (!text.isInvalid(row) && !(past && clearArea)) continue;
      int y = insets.top + (row - vertOffset) * ch;
      tg.setColor(getBackground());
      tg.fillRect(insets.left, y, width, ch);
      if (past) continue;
      EditorLine line = text.getLine(row);
      int x0 = insets.left - horzOffset * cw;
      if (!sel.isEmpty() && row >= start.line && row <= end.line) {
        int c1 = row == start.line ? line.column(start.position) : 0;
        int c2 = row == end.line ? line.column(end.position) : line.column(line.getLength()) + 1;
        tg.setColor(SELECTION_COLOR);
        tg.fillRect(x0 + c1 * cw, y, (c2 - c1) * cw, ch);
      }
      tg.setColor(getForeground());
      tg.drawString(line.display(), x0, y + ascent);
      if (sel.isEmpty() && row == cursor.line) {
        int x = x0 + line.column(cursor.position) * cw;
        tg.drawLine(x, y, x, y + ch - 1);
      }
    }
    tg.dispose();
    text.validateLines();
    clearArea = false;
  }
}
