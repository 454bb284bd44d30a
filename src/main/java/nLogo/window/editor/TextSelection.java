package nLogo.window.editor;

/**
 * The editor's selection: from an anchor to the drag point.
 */
class TextSelection {
  private TextPosition dragPoint;

  void setDragPoint(TextPosition dragPoint) { this.dragPoint = dragPoint; }
}
