package nLogo.window.editor;

/**
 * The editor's insertion point.
 */
class TextCursor {
  private TextPosition textPosition = new TextPosition(0, 0);

  TextPosition getTextPosition() { return textPosition; }

  void setTextPosition(TextPosition textPosition) { this.textPosition = textPosition; }

  /** The cursor's column. */
  int getOffset() {
    throw new UnsupportedOperationException("skeleton");
  }
}
