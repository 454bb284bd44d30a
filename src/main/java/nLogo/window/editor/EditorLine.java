package nLogo.window.editor;

/**
 * One line of the editor's text, without its line break.
 */
class EditorLine {
  private final StringBuffer text;

  EditorLine(String text) {
    this.text = new StringBuffer(text);
  }

  int getLength() { return text.length(); }
}
