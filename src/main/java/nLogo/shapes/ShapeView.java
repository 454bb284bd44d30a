package nLogo.shapes;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * The drawing canvas of the shape editor (SHAPE_SIZE square). Mouse drags add elements of the
 * window's current type and colour to the editor's model. Built before the editor's window.
 */
@SuppressWarnings({"serial", "deprecation"})
class ShapeView
    extends JPanel
    implements Observer, Constants
{
  private final ShapesEditor editor;

  public void update(Observable o, Object arg)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  ShapeView(ShapesEditor editor)
  {
    this.editor = editor;
    throw new UnsupportedOperationException("skeleton");
  }
}
