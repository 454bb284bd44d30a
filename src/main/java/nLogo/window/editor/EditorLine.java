package nLogo.window.editor;

/**
 * One line of the editor's text, without its line break. A tab reaches the next multiple of
 * TAB_WIDTH columns.
 */
class EditorLine {
  private static final int TAB_WIDTH = 4;
  private final String text;

  EditorLine(String text) {
    this.text = text;
  }

  int getLength() { return text.length(); }

  public String toString() { return text; }

  /** The display column of a character position. */
  int column(int position) {
    int col = 0;
    for (int i = 0; i < position && i < text.length(); i++)
      col = nextColumn(col, text.charAt(i));
    return col;
  }

  // the column after a character that starts at col
  private static int nextColumn(int col, char c) {
    return c == '\t' ? (col / TAB_WIDTH + 1) * TAB_WIDTH : col + 1;
  }

  /** The character position nearest to a display column, clamped to the line. */
  int position(int column) {
    int col = 0;
    for (int i = 0; i < text.length(); i++) {
      int nextCol = nextColumn(col, text.charAt(i));
      if (column < nextCol) return column - col <= nextCol - column ? i : i + 1;
      col = nextCol;
    }
    return text.length();
  }

  /** The text with tabs expanded to spaces. */
  String display() {
    if (text.indexOf('\t') < 0) return text;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '\t')
        do sb.append(' '); while (sb.length() % TAB_WIDTH != 0);
      else sb.append(text.charAt(i));
    }
    return sb.toString();
  }
}
