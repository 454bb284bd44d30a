package nLogo.shapes;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Shows the edited shape at one turtle size in the editor window.
 */
@SuppressWarnings({"serial", "deprecation"})
class ShapePreview
    extends JPanel
    implements Observer
{
  private final ShapesEditor editor;
  private final int size;

  public void update(Observable o, Object arg)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  ShapePreview(ShapesEditor editor, int size)
  {
    this.editor = editor;
    this.size = size;
  }
}
