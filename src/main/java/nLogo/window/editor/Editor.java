/*
 * Turns key and mouse events into edits and moves on the EditorText inherited from
 * ScrollingTextDrawer. Typing, deleting, cutting and pasting all go through replaceSelection,
 * which saves undo state, replaces the selection, collapses it to the end of the new text and
 * calls changed. changed marks lines for repainting, scrolls to the cursor, repaints only the
 * invalid lines and notifies the owner. Cursor moves go through moveCursor and setSelection, which
 * set the anchor and the drag point, then scroll and repaint. The OutsideScroller thread lives
 * from addNotify to removeNotify and is fed pointer positions by mouseDragged.
 */
package nLogo.window.editor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.TextEvent;

import nLogo.util.Exceptions;

/**
 * The code editor inside ScrollingTextArea: monospaced text with cursor, selection, clipboard
 * and undo. OutsideScroller keeps scrolling while a drag is outside the text. Every edit by the
 * user is reported to the owner's textValueChanged; setText is not.
 */
public class Editor extends ScrollingTextDrawer
  implements KeyListener, MouseListener, MouseMotionListener, MouseWheelListener {
  /**
   * Receives textValueChanged after each edit and after undo.
   */
  private final ScrollingTextArea owner;
  /**
   * When false, keyPressed does not consume Tab, so the key is left to focus traversal.
   */
  private final boolean tabKeyInserts;
  /**
   * Null while the component is not displayed; every use checks for null first.
   */
  private OutsideScroller scroller;
  // selection mode of the current drag: 1 character, 2 word, 3 line
  private int dragMode = 1;
  // the word or line chosen by the click that began a word or line drag
  private TextPosition unitStart;
  private TextPosition unitEnd;
  // one level of undo; a second undo redoes. A run of typed characters is one step.
  private String undoText = null;
  /**
   * The cursor's character offset at the moment undoText was saved; undo restores the cursor
   * there.
   */
  private int undoOffset = 0;
  /**
   * True after a typed replaceSelection. The next typed character then saves no new undo text,
   * which merges the whole run into one undo step.
   */
  private boolean typing = false;

  public Editor(ScrollingTextArea owner, boolean tabKeyInserts) {
    this.owner = owner;
    this.tabKeyInserts = tabKeyInserts;
    setFont(new Font("Monospaced", Font.PLAIN, 12));
    setBackground(Color.white);
    setForeground(Color.black);
    setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    // with tab inserting, the focus system must not take the Tab key
    setFocusTraversalKeysEnabled(!tabKeyInserts);
    addKeyListener(this);
    addMouseListener(this);
    addMouseMotionListener(this);
    addMouseWheelListener(this);
  }

  public void addNotify() {
    super.addNotify();
    // A new thread is started each time the component is displayed. It is a daemon, so it does not
    // keep the JVM running.
    scroller = new OutsideScroller(this);
    scroller.setDaemon(true);
    scroller.start();
  }

  public void removeNotify() {
    // Interrupting the thread stops it. Nulling the field makes the drag handlers stop feeding it.
    if (scroller != null) scroller.interrupt();
    scroller = null;
    super.removeNotify();
  }

  public Dimension getPreferredSize() {
    // 60 columns by 20 lines in the current font.
    return new Dimension(charWidth() * 60, charHeight() * 20);
  }

  public synchronized String getText() {
    return text.getText();
  }

  public synchronized void setText(String s) {
    // Unlike user edits, this raises no TextEvent. Undo state is dropped, so undo cannot go back
    // past setText.
    text.replace(new TextPosition(0, 0), text.getEndOfText(), s);
    TextPosition home = new TextPosition(0, 0);
    text.getSelection().setAnchor(home);
    moveTo(home);
    undoText = null;
    typing = false;
    // Scrolls back to the top-left corner.
    setVertScrollPosition(0);
    setHorzScrollPosition(0);
    resizeVertScroll();
    repaint();
  }

  public synchronized void cut() {
    // If the selection is empty, both copy and clear do nothing.
    copy();
    clear();
  }

  public synchronized void copy() {
    TextSelection sel = text.getSelection();
    if (!sel.isEmpty())
      Toolkit.getDefaultToolkit().getSystemClipboard()
          .setContents(new StringSelection(text.getText(sel.start(), sel.end())), null);
  }

  public synchronized void paste() {
    try {
      // getData throws if the clipboard holds no string; the exception goes to Exceptions.handle.
      // A paste is not marked as typed, so it always gets its own undo step.
      Object s = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
      if (s != null) replaceSelection((String) s, false);
    } catch (Exception ex) { Exceptions.handle(ex); }
  }

  /** Deletes the selection. */
  public synchronized void clear() {
    if (!text.getSelection().isEmpty()) replaceSelection("", false);
  }

  public synchronized void selectAll() {
    setSelection(new TextPosition(0, 0), text.getEndOfText());
  }

  public synchronized void undo() {
    // With no saved state, undo does nothing.
    if (undoText == null) return;
    // The current text and cursor offset become the saved state, so a second undo swaps back and
    // acts as redo.
    String redoText = getText();
    int redoOffset = text.offset(text.getCursor().getTextPosition());
    int oldLines = text.getNumLines();
    text.replace(new TextPosition(0, 0), text.getEndOfText(), undoText);
    // position clamps the offset, so an offset past the restored text lands at its end.
    TextPosition tp = text.position(undoOffset);
    text.getSelection().setAnchor(tp);
    moveTo(tp);
    undoText = redoText;
    undoOffset = redoOffset;
    typing = false;
    // Every line of the old and new length is invalidated, because the whole text may differ.
    text.invalidateLines(0, Math.max(oldLines, text.getNumLines()));
    changed(0, oldLines);
  }

  /** Selects the character offsets start..end and scrolls them into view. */
  public synchronized void select(int start, int end) {
    // Offsets out of range are clamped by position.
    setSelection(text.position(start), text.position(end));
  }

  public synchronized int getStartFindPosDown() {
    // A downward search starts after the selection, so the current match is not found again.
    return text.offset(text.getSelection().end());
  }

  public synchronized int getStartFindPosUp() {
    // An upward search starts one character before the selection; at offset 0 this gives -1.
    return text.offset(text.getSelection().start()) - 1;
  }

  int getLeftInset() { return insets.left; }

  int getTopInset() { return insets.top; }

  /** The line and column under the pixel, clamped to the text. */
  TextPosition getTextPosition(Point p) {
    // floorDiv makes a point above the top inset give a line above the view instead of rounding
    // toward zero. Example: with charHeight 15, a top inset of 2 and p.y of -5, floorDiv(-7, 15)
    // is -1.
    int line = Math.floorDiv(p.y - insets.top, charHeight()) + getVertOffset();
    line = Math.max(0, Math.min(line, text.getNumLines() - 1));
    // Rounding puts a click on the right half of a cell after that character. Example: with
    // charWidth 7, a left inset of 4 and p.x of 15, 11 / 7 is about 1.57, which rounds to column
    // 2. The line's position method then maps that display column to a character position, taking
    // tabs into account.
    int col = (int) Math.round((double) (p.x - insets.left) / charWidth()) + getHorzOffset();
    return new TextPosition(line, text.getLine(line).position(Math.max(0, col)));
  }

  void selectWord(TextPosition tp, boolean extend) {
    String s = text.getLine(tp.line).toString();
    int a = tp.position;
    int b = tp.position;
    // On a non-word character only that one character is selected; otherwise the selection grows
    // both ways. Example: in "fd 10", position 1 selects "fd" (0 to 2), while position 2 selects
    // just the space.
    if (a < s.length() && !isWordChar(s.charAt(a))) b = a + 1;
    else {
      while (a > 0 && isWordChar(s.charAt(a - 1))) a--;
      while (b < s.length() && isWordChar(s.charAt(b))) b++;
    }
    selectUnit(new TextPosition(tp.line, a), new TextPosition(tp.line, b), extend);
  }

  private static boolean isWordChar(char c) {
    // Whitespace, brackets, braces, the double quote, the semicolon and the comma all end a word.
    return !Character.isWhitespace(c) && "()[]{}\";,".indexOf(c) < 0;
  }

  void selectLine(TextPosition tp, boolean extend) {
    // Ending at the start of the next line includes the line break in the selection; the last line
    // ends at its own end.
    TextPosition end = tp.line + 1 < text.getNumLines()
        ? new TextPosition(tp.line + 1, 0) : text.getEndingTextPosition(tp.line);
    selectUnit(new TextPosition(tp.line, 0), end, extend);
  }

  // Without extend, selects the unit and remembers it; with extend, selects from the remembered
  // unit to this one.
  private synchronized void selectUnit(TextPosition a, TextPosition b, boolean extend) {
    // With no remembered unit, an extending call acts like a fresh selection.
    if (!extend || unitStart == null) {
      unitStart = a;
      unitEnd = b;
      setSelection(a, b);
    }
    else if (a.before(unitStart)) setSelection(unitEnd, a);
    else setSelection(unitStart, b.before(unitEnd) ? unitEnd : b);
  }

  /** Repaints only the invalidated lines. */
  void selectiveRepaint() {
    // getGraphics returns null when the component is not displayable; nothing is drawn then.
    Graphics g = getGraphics();
    if (g != null) {
      drawInvalidLines(g);
      g.dispose();
    }
  }

  // the cursor and the drag point move together
  private void moveTo(TextPosition tp) {
    text.getCursor().setTextPosition(tp);
    text.getSelection().setDragPoint(tp);
  }

  private void setSelection(TextPosition anchor, TextPosition drag) {
    text.getSelection().setAnchor(anchor);
    moveTo(drag);
    // Any selection change ends a run of typing, so the next typed character starts a new undo
    // step.
    typing = false;
    showCursor();
    selectiveRepaint();
  }

  // moves the cursor, extending the selection or dropping it
  private void moveCursor(TextPosition tp, boolean extend) {
    setSelection(extend ? text.getSelection().getAnchor() : tp, tp);
  }

  private void showCursor() {
    // Scrolling to the cursor is skipped while the view has no lines or columns, for example
    // before it has been laid out.
    if (getNumVisibleLines() > 0 && getNumVisibleColumns() > 0) cursorScroll();
  }

  private void replaceSelection(String s, boolean typed) {
    // Undo state is saved unless this call continues a run of typing.
    if (!(typed && typing)) {
      undoText = getText();
      undoOffset = text.offset(text.getCursor().getTextPosition());
    }
    TextSelection sel = text.getSelection();
    int oldLines = text.getNumLines();
    // Repainting starts at the first line of the old selection.
    int from = sel.start().line;
    // replace returns the end of the inserted text. The anchor and the cursor are both set there,
    // which leaves an empty selection.
    TextPosition tp = text.replace(sel.start(), sel.end(), s);
    text.getSelection().setAnchor(tp);
    moveTo(tp);
    typing = typed;
    changed(from, oldLines);
  }

  // repaints after an edit from line `from` and reports it to the owner
  private void changed(int from, int oldLines) {
    // When the line count changes, later lines have shifted. Everything from the first changed
    // line down to the larger line count is invalidated, the scrollbar is resized and the area
    // below the text is cleared. Otherwise only lines from `from` to the cursor's line are
    // repainted.
    if (text.getNumLines() != oldLines) {
      resizeVertScroll();
      text.invalidateLines(from, Math.max(oldLines, text.getNumLines()));
      setClearArea();
    }
    else text.invalidateLines(from, text.getCursor().getTextPosition().line);
    showCursor();
    selectiveRepaint();
    owner.textValueChanged(new TextEvent(owner, TextEvent.TEXT_VALUE_CHANGED));
  }

  private TextPosition previous(TextPosition tp) {
    if (tp.position > 0) return new TextPosition(tp.line, tp.position - 1);
    // At the start of a line the position moves to the end of the previous line; at the very start
    // of the text it stays put.
    return tp.line > 0 ? text.getEndingTextPosition(tp.line - 1) : tp;
  }

  private TextPosition next(TextPosition tp) {
    if (tp.position < text.getLine(tp.line).getLength())
      return new TextPosition(tp.line, tp.position + 1);
    // At the end of the last line the position stays put.
    return tp.line + 1 < text.getNumLines() ? new TextPosition(tp.line + 1, 0) : tp;
  }

  // the same column lines below (negative: above), clamped to the text
  private TextPosition lineMove(TextPosition tp, int lines) {
    int line = Math.max(0, Math.min(tp.line + lines, text.getNumLines() - 1));
    // The column is measured in display columns, so moving between lines that contain tabs keeps
    // the same visual column.
    int col = text.getLine(tp.line).column(tp.position);
    return new TextPosition(line, text.getLine(line).position(col));
  }

  public synchronized void keyPressed(KeyEvent e) {
    TextSelection sel = text.getSelection();
    TextPosition cursor = text.getCursor().getTextPosition();
    boolean shift = e.isShiftDown();
    // Control and Meta shortcuts are handled here. Other combinations are not consumed and pass
    // on.
    if (e.isControlDown() || e.isMetaDown()) {
      switch (e.getKeyCode()) {
        case KeyEvent.VK_A: selectAll(); break;
        case KeyEvent.VK_C: copy(); break;
        case KeyEvent.VK_X: cut(); break;
        case KeyEvent.VK_V: paste(); break;
        case KeyEvent.VK_Z: undo(); break;
        case KeyEvent.VK_HOME: moveCursor(new TextPosition(0, 0), shift); break;
        case KeyEvent.VK_END:
          moveCursor(text.getEndOfText(), shift); break;
        default: return;
      }
      e.consume();
      return;
    }
    switch (e.getKeyCode()) {
      case KeyEvent.VK_LEFT:
        // With a selection and no Shift, Left collapses the selection to its start instead of
        // moving.
        moveCursor(sel.isEmpty() || shift ? previous(cursor) : sel.start(), shift); break;
      case KeyEvent.VK_RIGHT:
        moveCursor(sel.isEmpty() || shift ? next(cursor) : sel.end(), shift); break;
      case KeyEvent.VK_UP: moveCursor(lineMove(cursor, -1), shift); break;
      case KeyEvent.VK_DOWN: moveCursor(lineMove(cursor, 1), shift); break;
      case KeyEvent.VK_PAGE_UP:
        // A page moves at least one line, even when no line is visible.
        moveCursor(lineMove(cursor, -Math.max(1, getNumVisibleLines())), shift); break;
      case KeyEvent.VK_PAGE_DOWN:
        moveCursor(lineMove(cursor, Math.max(1, getNumVisibleLines())), shift); break;
      case KeyEvent.VK_HOME: moveCursor(new TextPosition(cursor.line, 0), shift); break;
      case KeyEvent.VK_END: moveCursor(text.getEndingTextPosition(cursor.line), shift); break;
      case KeyEvent.VK_BACK_SPACE:
        // With an empty selection, the anchor is moved one character back so that replaceSelection
        // deletes that character. At the start of the text, previous returns the same position, so
        // nothing is removed.
        if (sel.isEmpty()) text.getSelection().setAnchor(previous(cursor));
        replaceSelection("", false);
        break;
      case KeyEvent.VK_DELETE:
        if (sel.isEmpty()) text.getSelection().setAnchor(next(cursor));
        replaceSelection("", false);
        break;
      case KeyEvent.VK_TAB:
        // Tab is left unconsumed when it does not insert.
        if (!tabKeyInserts) return;
        replaceSelection("\t", true);
        break;
      // Other keys are left for keyTyped.
      default: return;
    }
    e.consume();
  }

  public synchronized void keyTyped(KeyEvent e) {
    char c = e.getKeyChar();
    // Shortcut characters are skipped here because keyPressed already handled them.
    if (e.isControlDown() || e.isMetaDown()) return;
    // Both CR and LF insert a single "\n".
    if (c == '\n' || c == '\r') replaceSelection("\n", true);
    else if (c > '\u001b' && c != '\u007f' && c != KeyEvent.CHAR_UNDEFINED)
      replaceSelection(String.valueOf(c), true);
  }

  public void keyReleased(KeyEvent e) {}

  // Press: cursor (shift extends); a double click selects a word, a triple click a line.
  public synchronized void mousePressed(MouseEvent e) {
    // Taking focus makes the following key events come here.
    requestFocus();
    TextPosition tp = getTextPosition(e.getPoint());
    // Clicks beyond three stay in line mode; a click count of 4 gives mode 3.
    dragMode = Math.min(3, Math.max(1, e.getClickCount()));
    if (dragMode == 2) selectWord(tp, false);
    else if (dragMode == 3) selectLine(tp, false);
    else moveCursor(tp, e.isShiftDown());
  }

  // Inside the text the selection follows the pointer; outside, the scroller takes over.
  public synchronized void mouseDragged(MouseEvent e) {
    Dimension d = getSize();
    Point p = e.getPoint();
    // The pointer counts as inside only within the text area inside the insets.
    if (p.x >= insets.left && p.x < d.width - insets.right
        && p.y >= insets.top && p.y < d.height - insets.bottom) {
      // Coming back inside stops the outside scrolling.
      if (scroller != null) scroller.setScrollOutside(false);
      TextPosition tp = getTextPosition(p);
      if (dragMode == 2) selectWord(tp, true);
      else if (dragMode == 3) selectLine(tp, true);
      else moveCursor(tp, true);
    }
    else if (scroller != null) {
      // The scroller receives the pointer position and the drag mode, and is switched to outside
      // mode.
      scroller.setMousePos(e);
      scroller.setScrollOutside(true);
      scroller.setRunning(dragMode);
    }
  }

  public void mouseReleased(MouseEvent e) {
    // Releasing the button ends any outside scrolling.
    if (scroller != null) scroller.setScrollOutside(false);
  }

  // three lines a notch, no further than the last line at the bottom
  public void mouseWheelMoved(MouseWheelEvent e) {
    // last is the top line at which the final line sits at the bottom of the view. Example: with
    // 50 lines and 20 visible, last is 30, so an offset of 29 moved down by 3 stops at 30.
    int last = Math.max(0, text.getNumLines() - getNumVisibleLines());
    setVertScrollPosition(Math.min(last, getVertOffset() + 3 * e.getWheelRotation()));
    repaint();
  }

  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mouseMoved(MouseEvent e) {}
}
