package nLogo.window.editor;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The code editor inside ScrollingTextArea: monospaced text with cursor, selection, clipboard,
 * undo and token colours. OutsideScroller keeps scrolling while a drag is outside the text.
 */
public class Editor extends ScrollingTextDrawer
  implements KeyListener, MouseListener, MouseMotionListener {
  private final ScrollingTextArea owner;
  private final boolean tabKeyInserts;

  public Editor(ScrollingTextArea owner, boolean tabKeyInserts) {
    this.owner = owner;
    this.tabKeyInserts = tabKeyInserts;
    throw new UnsupportedOperationException("skeleton");
  }

  public String getText() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void setText(String text) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void cut() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void copy() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void paste() {
    throw new UnsupportedOperationException("skeleton");
  }

  /** Deletes the selection. */
  public void clear() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void selectAll() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void undo() {
    throw new UnsupportedOperationException("skeleton");
  }

  /** Selects the character offsets start..end and scrolls them into view. */
  public void select(int start, int end) {
    throw new UnsupportedOperationException("skeleton");
  }

  public int getStartFindPosDown() {
    throw new UnsupportedOperationException("skeleton");
  }

  public int getStartFindPosUp() {
    throw new UnsupportedOperationException("skeleton");
  }

  int charWidth() {
    throw new UnsupportedOperationException("skeleton");
  }

  int charHeight() {
    throw new UnsupportedOperationException("skeleton");
  }

  int getLeftInset() { return insets.left; }

  int getTopInset() { return insets.top; }

  /** The line and column under the pixel, clamped to the text. */
  TextPosition getTextPosition(Point p) {
    throw new UnsupportedOperationException("skeleton");
  }

  void selectWord(TextPosition tp, boolean extend) {
    throw new UnsupportedOperationException("skeleton");
  }

  void selectLine(TextPosition tp, boolean extend) {
    throw new UnsupportedOperationException("skeleton");
  }

  /** Repaints only the invalidated lines. */
  void selectiveRepaint() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void removeNotify() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void keyPressed(KeyEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void keyTyped(KeyEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void keyReleased(KeyEvent e) {}

  public void mousePressed(MouseEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void mouseDragged(MouseEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void mouseReleased(MouseEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mouseMoved(MouseEvent e) {}
}
