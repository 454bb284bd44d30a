package nLogo.shapes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Observable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One turtle shape: name, rotatable flag, editable colour index and an ordered list of
 * elements (lines, rectangles, circles, polygons) in the SHAPE_SIZE square. Observers (the
 * editor's view, window and previews) hear of every change through changed().
 *
 * Text form, one line per item (shapes in a file are separated by a blank line):
 *   shape NAME / rotatable BOOL / editable-color INDEX, then per element
 *   line RGB X1 Y1 X2 Y2, rectangle RGB FILLED X1 Y1 X2 Y2, circle RGB FILLED X Y DIAMETER,
 *   polygon RGB FILLED X1 Y1 X2 Y2 X3 Y3 ...
 */
@SuppressWarnings("deprecation")
public class ShapeModel
    extends Observable
    implements Constants
{
  private static final String[] TYPE_NAMES = { "line", "rectangle", "circle", "polygon" };

  private String name = "";
  private boolean rotatable = true;
  private int editableColorIndex = 0;
  private final Vector elements = new Vector();  // of Element

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public boolean isRotatable() { return rotatable; }

  public void setRotatable(boolean rotatable) { this.rotatable = rotatable; }

  public int getEditableColorIndex() { return editableColorIndex; }

  public void setEditableColorIndex(int index) { editableColorIndex = index; }

  // adds an element; coords as in the text form (circle: x y diameter)
  void addElement(int type, Color color, boolean filled, int[] coords)
  {
    elements.addElement(new Element(type, color, filled, coords));
    changed();
  }

  void removeLastElement()
  {
    if (!elements.isEmpty())
    {
      elements.removeElementAt(elements.size() - 1);
      changed();
    }
  }

  // true if some element is drawn in the editable colour
  public boolean fgRecolorable()
  {
    int rgb = COLORS[editableColorIndex].getRGB();
    synchronized (elements)
    {
      for (int i = 0; i < elements.size(); i++)
        if (((Element) elements.elementAt(i)).color.getRGB() == rgb)
          return true;
    }
    return false;
  }

  // draws the shape scaled to w x h at (x,y); editable-colour elements in c; turned by heading
  // (degrees clockwise from north) only when rotatable
  public void paint(Graphics g, Color c, int x, int y, int w, int h, int heading)
  {
    Graphics2D g2 = (Graphics2D) g.create();
    try
    {
      g2.translate(x, y);
      g2.scale(w / (double) SHAPE_SIZE, h / (double) SHAPE_SIZE);
      if (rotatable && heading % 360 != 0)
        g2.rotate(Math.toRadians(heading), SHAPE_SIZE / 2.0, SHAPE_SIZE / 2.0);
      int editable = COLORS[editableColorIndex].getRGB();
      Object[] els = elements.toArray();
      for (int i = 0; i < els.length; i++)
      {
        Element e = (Element) els[i];
        g2.setColor(e.color.getRGB() == editable ? c : e.color);
        e.paint(g2);
      }
    }
    finally
    {
      g2.dispose();
    }
  }

  public void changed()
  {
    setChanged();
    notifyObservers();
  }

  // the model file form of this shape, with no blank line inside
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("shape " + name + "\n");
    buf.append("rotatable " + rotatable + "\n");
    buf.append("editable-color " + editableColorIndex);
    synchronized (elements)
    {
      for (int i = 0; i < elements.size(); i++)
        buf.append("\n" + elements.elementAt(i));
    }
    return buf.toString();
  }

  // the shapes section of a model file (its lines) to a Vector of ShapeModels; blank, unknown
  // and malformed lines are skipped
  public static Vector parseShapes(Vector lines)
  {
    Vector shapes = new Vector();
    ShapeModel shape = null;
    for (int i = 0; i < lines.size(); i++)
    {
      String line = (String) lines.elementAt(i);
      if (line.startsWith("shape "))
      {
        shape = new ShapeModel();
        shape.name = line.substring(6).trim();
        shapes.addElement(shape);
        continue;
      }
      StringTokenizer tokens = new StringTokenizer(line);
      if (shape == null || !tokens.hasMoreTokens())
        continue;
      String word = tokens.nextToken();
      try
      {
        if (word.equals("rotatable"))
          shape.rotatable = tokens.nextToken().equals("true");
        else if (word.equals("editable-color"))
        {
          int index = Integer.parseInt(tokens.nextToken());
          if (index >= 0 && index < COLORS.length)
            shape.editableColorIndex = index;
        }
        else
        {
          int type = 0;
          while (type < TYPE_NAMES.length && !TYPE_NAMES[type].equals(word))
            type++;
          if (type == TYPE_NAMES.length)
            continue;
          Color color = new Color(Integer.parseInt(tokens.nextToken()));
          boolean filled = type != LINE && tokens.nextToken().equals("true");
          int[] coords = new int[tokens.countTokens()];
          for (int j = 0; j < coords.length; j++)
            coords[j] = Integer.parseInt(tokens.nextToken());
          if (type == POLYGON ? coords.length >= 6 && coords.length % 2 == 0
                              : coords.length == (type == CIRCLE ? 3 : 4))
            shape.elements.addElement(new Element(type, color, filled, coords));
        }
      }
      catch (RuntimeException ex)
      {
        // a malformed line (missing word or bad number) is skipped
      }
    }
    return shapes;
  }

  public ShapeModel()
  {
  }

  // a copy whose edits leave the original alone; elements never change, so both hold the same
  // ones; observers are not copied
  public ShapeModel(ShapeModel shape)
  {
    name = shape.name;
    rotatable = shape.rotatable;
    editableColorIndex = shape.editableColorIndex;
    elements.addAll(shape.elements);
  }

  // one drawn element; coords as in the text form
  private static final class Element
  {
    final int type;
    final Color color;
    final boolean filled;
    final int[] coords;

    void paint(Graphics2D g)
    {
      int[] c = coords;
      switch (type)
      {
        case LINE:
          g.drawLine(c[0], c[1], c[2], c[3]);
          break;
        case RECTANGLE:
          int x = Math.min(c[0], c[2]), y = Math.min(c[1], c[3]);
          int w = Math.abs(c[2] - c[0]), h = Math.abs(c[3] - c[1]);
          if (filled)
            g.fillRect(x, y, w, h);
          g.drawRect(x, y, w, h);
          break;
        case CIRCLE:
          if (filled)
            g.fillOval(c[0], c[1], c[2], c[2]);
          g.drawOval(c[0], c[1], c[2], c[2]);
          break;
        default:
          int n = c.length / 2;
          int[] xs = new int[n], ys = new int[n];
          for (int i = 0; i < n; i++)
          {
            xs[i] = c[2 * i];
            ys[i] = c[2 * i + 1];
          }
          if (filled)
            g.fillPolygon(xs, ys, n);
          g.drawPolygon(xs, ys, n);
      }
    }

    public String toString()
    {
      StringBuffer buf = new StringBuffer(TYPE_NAMES[type] + " " + color.getRGB());
      if (type != LINE)
        buf.append(" " + filled);
      for (int i = 0; i < coords.length; i++)
        buf.append(" " + coords[i]);
      return buf.toString();
    }

    Element(int type, Color color, boolean filled, int[] coords)
    {
      this.type = type;
      this.color = color;
      this.filled = filled;
      this.coords = coords;
    }
  }
}
