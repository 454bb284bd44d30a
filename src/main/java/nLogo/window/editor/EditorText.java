package nLogo.window.editor;

import java.util.Vector;

/**
 * The editor's document: its lines, cursor and selection, and which lines need repainting.
 */
class EditorText {
  private final Vector lines = new Vector();
  private final TextCursor cursor = new TextCursor();
  private final TextSelection selection = new TextSelection();

  EditorText() {
    lines.addElement(new EditorLine(""));
  }

  int getNumLines() { return lines.size(); }

  EditorLine getLine(int line) { return (EditorLine) lines.elementAt(line); }

  /** The position at the end of that line. */
  TextPosition getEndingTextPosition(int line) {
    return new TextPosition(line, getLine(line).getLength());
  }

  TextCursor getCursor() { return cursor; }

  TextSelection getSelection() { return selection; }

  /** Marks the lines from..to for the next selective repaint. */
  void invalidateLines(int from, int to) {
    throw new UnsupportedOperationException("skeleton");
  }
}
