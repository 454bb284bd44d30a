/*
 * Holds the insertion point, storing a whole TextPosition on each move; getOffset turns it into a
 * display column through its line.
 */
package nLogo.window.editor;

/**
 * The editor's insertion point.
 */
class TextCursor {
  private final EditorText text;
  private TextPosition textPosition = new TextPosition(0, 0);

  TextCursor(EditorText text) { this.text = text; }

  TextPosition getTextPosition() { return textPosition; }

  void setTextPosition(TextPosition textPosition) { this.textPosition = textPosition; }

  /** The cursor's display column. */
  int getOffset() {
    // Example: in "\tfd", position 1 gives column 4.
    return text.getLine(textPosition.line).column(textPosition.position);
  }
}
