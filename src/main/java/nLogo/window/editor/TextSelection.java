package nLogo.window.editor;

/**
 * The editor's selection: from an anchor to the drag point, which is where the cursor is.
 * Empty when the two are equal.
 */
class TextSelection {
  private TextPosition anchor = new TextPosition(0, 0);
  private TextPosition dragPoint = anchor;

  TextPosition getAnchor() { return anchor; }
  void setAnchor(TextPosition anchor) { this.anchor = anchor; }
  void setDragPoint(TextPosition dragPoint) { this.dragPoint = dragPoint; }

  boolean isEmpty() { return anchor.equals(dragPoint); }
  TextPosition start() { return dragPoint.before(anchor) ? dragPoint : anchor; }
  TextPosition end() { return dragPoint.before(anchor) ? anchor : dragPoint; }
}
