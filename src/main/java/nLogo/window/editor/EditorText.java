package nLogo.window.editor;

import java.util.Vector;

/**
 * The editor's document: its lines, cursor and selection, and which lines need repainting.
 * Text positions are never changed in place; every move stores a new one.
 */
class EditorText {
  private final Vector lines = new Vector();
  private final TextCursor cursor = new TextCursor(this);
  private final TextSelection selection = new TextSelection();
  private int invalidFrom = Integer.MAX_VALUE;
  private int invalidTo = -1;

  EditorText() {
    lines.addElement(new EditorLine(""));
  }

  int getNumLines() { return lines.size(); }

  EditorLine getLine(int line) { return (EditorLine) lines.elementAt(line); }

  /** The position at the end of that line. */
  TextPosition getEndingTextPosition(int line) {
    return new TextPosition(line, getLine(line).getLength());
  }

  TextPosition getEndOfText() { return getEndingTextPosition(lines.size() - 1); }

  TextCursor getCursor() { return cursor; }

  TextSelection getSelection() { return selection; }

  /** Marks the lines from..to for the next selective repaint. */
  void invalidateLines(int from, int to) {
    invalidFrom = Math.min(invalidFrom, Math.min(from, to));
    invalidTo = Math.max(invalidTo, Math.max(from, to));
  }

  boolean isInvalid(int line) { return line >= invalidFrom && line <= invalidTo; }

  void validateLines() {
    invalidFrom = Integer.MAX_VALUE;
    invalidTo = -1;
  }

  String getText() {
    return getText(new TextPosition(0, 0), getEndOfText());
  }

  String getText(TextPosition from, TextPosition to) {
    if (from.line == to.line)
      return getLine(from.line).toString().substring(from.position, to.position);
    StringBuffer sb = new StringBuffer(getLine(from.line).toString().substring(from.position));
    for (int i = from.line + 1; i < to.line; i++)
      sb.append('\n').append(getLine(i).toString());
    sb.append('\n').append(getLine(to.line).toString().substring(0, to.position));
    return sb.toString();
  }

  /** Replaces the text between the two positions and returns the end of the new text. */
  TextPosition replace(TextPosition from, TextPosition to, String s) {
    String head = getLine(from.line).toString().substring(0, from.position);
    String tail = getLine(to.line).toString().substring(to.position);
    for (int i = to.line; i >= from.line; i--)
      lines.removeElementAt(i);
    String[] parts = (head + normalize(s) + tail).split("\n", -1);
    for (int i = 0; i < parts.length; i++)
      lines.insertElementAt(new EditorLine(parts[i]), from.line + i);
    int last = from.line + parts.length - 1;
    return new TextPosition(last, getLine(last).getLength() - tail.length());
  }

  private static String normalize(String s) {
    return s.replace("\r\n", "\n").replace('\r', '\n');
  }

  /** The character offset of a position, counting one for each line break. */
  int offset(TextPosition tp) {
    int off = 0;
    for (int i = 0; i < tp.line; i++)
      off += getLine(i).getLength() + 1;
    return off + tp.position;
  }

  /** The position of a character offset, clamped to the text. */
  TextPosition position(int offset) {
    int line = 0;
    if (offset < 0) offset = 0;
    while (line < lines.size() - 1 && offset > getLine(line).getLength()) {
      offset -= getLine(line).getLength() + 1;
      line++;
    }
    return new TextPosition(line, Math.min(offset, getLine(line).getLength()));
  }
}
