package nLogo.window.editor;

/**
 * A place in the editor's text: line index and character position in that line.
 */
public class TextPosition {
  public int line;
  public int position;

  public TextPosition(int line, int position) {
    this.line = line;
    this.position = position;
  }

  /** True if this place comes before the other one. */
  boolean before(TextPosition other) {
    return line < other.line || (line == other.line && position < other.position);
  }

  public boolean equals(Object o) {
    return o instanceof TextPosition
        && ((TextPosition) o).line == line && ((TextPosition) o).position == position;
  }

  public int hashCode() { return line * 31 + position; }
}
