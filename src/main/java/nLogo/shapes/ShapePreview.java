package nLogo.shapes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import nLogo.util.Exceptions;

/**
 * Shows the edited shape at one turtle size in the editor window. Run on its own thread, it
 * turns the shape in 15 degree steps while the shape is rotatable, until the window is disposed.
 */
@SuppressWarnings({"serial", "deprecation"})
class ShapePreview
    extends JPanel
    implements Observer, Constants, Runnable
{
  private final ShapesEditor editor;
  private final int size;
  private volatile int heading = 0;

  public void update(Observable o, Object arg)
  {
    repaint();
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    ShapeModel model = editor.getModel();
    model.paint(g, COLORS[model.getEditableColorIndex()],
                (getWidth() - size) / 2, (getHeight() - size) / 2, size, size, heading);
  }

  public void run()
  {
    try
    {
      while (editor.getWindow().isDisplayable())
      {
        Thread.sleep(150);
        heading = editor.getModel().isRotatable() ? (heading + 15) % 360 : 0;
        repaint();
      }
    }
    catch (InterruptedException ex)
    {
      Exceptions.handle(ex);
    }
  }

  ShapePreview(ShapesEditor editor, int size)
  {
    this.editor = editor;
    this.size = size;
    setBackground(Color.black);
    setPreferredSize(new Dimension(size + 20, size + 20));
  }
}
