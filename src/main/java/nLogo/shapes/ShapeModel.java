package nLogo.shapes;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Observable;
import java.util.Vector;

/**
 * One turtle shape: name, rotatable flag, editable colour index and an ordered list of
 * elements (lines, rectangles, circles, polygons) in the SHAPE_SIZE square. Observers (the
 * editor's view, window and previews) hear of every change through changed().
 */
@SuppressWarnings("deprecation")
public class ShapeModel
    extends Observable
{
  private String name = "";
  private boolean rotatable = true;
  private int editableColorIndex = 0;

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public boolean isRotatable() { return rotatable; }

  public void setRotatable(boolean rotatable) { this.rotatable = rotatable; }

  public int getEditableColorIndex() { return editableColorIndex; }

  public void setEditableColorIndex(int index) { editableColorIndex = index; }

  // true if some element is drawn in the editable colour
  public boolean fgRecolorable()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // draws the shape scaled to w x h at (x,y); editable-colour elements in c; turned by heading
  // (degrees clockwise from north) only when rotatable
  public void paint(Graphics g, Color c, int x, int y, int w, int h, int heading)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void changed()
  {
    setChanged();
    notifyObservers();
  }

  // the model file form of this shape, with no blank line inside
  public String toString()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // the shapes section of a model file (its lines) to a Vector of ShapeModels
  public static Vector parseShapes(Vector lines)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public ShapeModel()
  {
  }

  // deep copy, elements included; observers are not copied
  public ShapeModel(ShapeModel shape)
  {
    throw new UnsupportedOperationException("skeleton");
  }
}
