/*
 * Lets a user draw a shape's elements with the mouse over a grid. Mouse events collect points in
 * points and track the pointer in current. A finished element's coordinates go through addElement
 * to the editor's model, together with the window's type, colour and fill. paintComponent draws
 * the grid, then the model, then a preview of the element under way.
 */
package nLogo.shapes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The drawing canvas of the shape editor (SHAPE_SIZE square). Mouse drags add elements of the
 * window's current type and colour to the editor's model. Built before the editor's window.
 * Line and rectangle: drag from one end or corner to the other; circle: drag from the centre
 * outwards; polygon: click each point, double-click to close.
 */
@SuppressWarnings({"serial", "deprecation"})
class ShapeView
    extends JPanel
    implements Observer, Constants, MouseListener, MouseMotionListener
{
  private final ShapesEditor editor;
  private final Vector points = new Vector();  // of Point: the element being drawn
  private Point current;  // the mouse while an element is drawn
  // Captured at the press, so an element is finished with the tool it was started with even if the
  // window's type changes before the release.
  private int pendingType;  // tool of the element being drawn

  public void update(Observable o, Object arg)
  {
    repaint();
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    g.setColor(Color.darkGray);
    // When SHAPE_SIZE is a multiple of ten, this draws nine lines each way, dividing the canvas
    // into a ten by ten grid.
    for (int i = SHAPE_SIZE / 10; i < SHAPE_SIZE; i += SHAPE_SIZE / 10)
    {
      g.drawLine(i, 0, i, SHAPE_SIZE);
      g.drawLine(0, i, SHAPE_SIZE, i);
    }
    ShapeModel model = editor.getModel();
    model.paint(g, COLORS[model.getEditableColorIndex()], 0, 0, SHAPE_SIZE, SHAPE_SIZE, 0);
    // Nothing is previewed before the first press, or after an element is finished, since
    // finishing clears points.
    if (points.isEmpty() || current == null)
      return;
    g.setColor(editor.getWindow().elementColor);
    Point start = (Point) points.elementAt(0);
    switch (pendingType)
    {
      case LINE:
        g.drawLine(start.x, start.y, current.x, current.y);
        break;
      case RECTANGLE:
        g.drawRect(Math.min(start.x, current.x), Math.min(start.y, current.y),
                   Math.abs(current.x - start.x), Math.abs(current.y - start.y));
        break;
      case CIRCLE:
        int r = radius(start);
        g.drawOval(start.x - r, start.y - r, 2 * r, 2 * r);
        break;
      // Polygon preview joins the clicked points in order and runs a trailing segment to the
      // pointer; no closing edge is drawn here.
      default:
        for (int i = 0; i < points.size(); i++)
        {
          Point a = (Point) points.elementAt(i);
          Point b = i + 1 < points.size() ? (Point) points.elementAt(i + 1) : current;
          g.drawLine(a.x, a.y, b.x, b.y);
        }
    }
  }

  private int radius(Point centre)
  {
    return (int) Math.round(centre.distance(current));
  }

  // Pins the pointer inside the canvas: an x of -5 becomes 0, and an x of SHAPE_SIZE + 3 becomes
  // SHAPE_SIZE - 1.
  private Point clamp(MouseEvent e)
  {
    return new Point(Math.max(0, Math.min(SHAPE_SIZE - 1, e.getX())),
                     Math.max(0, Math.min(SHAPE_SIZE - 1, e.getY())));
  }

  public void mousePressed(MouseEvent e)
  {
    EditorFrame window = editor.getWindow();
    current = clamp(e);
    if (!points.isEmpty() && pendingType != window.elementType)
      points.removeAllElements();  // the tool changed while a polygon was open
    pendingType = window.elementType;
    // For a polygon, the first press of a double-click adds the last point, and the second press,
    // with a count of 2, closes the polygon without adding one.
    if (pendingType != POLYGON)
    {
      points.removeAllElements();
      points.addElement(current);
    }
    else if (e.getClickCount() < 2)
      points.addElement(current);
    else
      finishPolygon();
    repaint();
  }

  private void finishPolygon()
  {
    // Fewer than three points are dropped; the coordinates are stored flat as x0, y0, x1, y1 and
    // so on.
    if (points.size() >= 3)
    {
      int[] coords = new int[2 * points.size()];
      for (int i = 0; i < points.size(); i++)
      {
        coords[2 * i] = ((Point) points.elementAt(i)).x;
        coords[2 * i + 1] = ((Point) points.elementAt(i)).y;
      }
      addElement(coords);
    }
    points.removeAllElements();
  }

  public void mouseReleased(MouseEvent e)
  {
    if (pendingType == POLYGON || points.isEmpty())
      return;
    current = clamp(e);
    Point start = (Point) points.elementAt(0);
    points.removeAllElements();
    // A click without movement adds nothing.
    if (start.equals(current))
    {
      repaint();
      return;
    }
    if (pendingType == CIRCLE)
    {
      int r = radius(start);
      // Stores the corner of the circle's bounding box and its diameter: a centre of (50, 50)
      // dragged to (53, 54) gives a radius of 5 and {45, 45, 10}.
      addElement(new int[] { start.x - r, start.y - r, 2 * r });
    }
    else
      addElement(new int[] { start.x, start.y, current.x, current.y });
  }

  private void addElement(int[] coords)
  {
    EditorFrame window = editor.getWindow();
    editor.getModel().addElement(pendingType, window.elementColor, window.filled, coords);
  }

  public void mouseDragged(MouseEvent e)
  {
    current = clamp(e);
    repaint();
  }

  public void mouseMoved(MouseEvent e)
  {
    // With no button held, points is non-empty only while a polygon is open, so this moves its
    // trailing segment.
    if (!points.isEmpty())
    {
      current = clamp(e);
      repaint();
    }
  }

  public void mouseClicked(MouseEvent e) { }

  public void mouseEntered(MouseEvent e) { }

  public void mouseExited(MouseEvent e) { }

  ShapeView(ShapesEditor editor)
  {
    this.editor = editor;
    setBackground(Color.black);
    setPreferredSize(new Dimension(SHAPE_SIZE, SHAPE_SIZE));
    addMouseListener(this);
    addMouseMotionListener(this);
  }
}
