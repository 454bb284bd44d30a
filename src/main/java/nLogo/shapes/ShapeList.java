package nLogo.shapes;

import java.util.Vector;

/**
 * The model's shapes, shared by the shapes manager and the turtle drawer. Shape numbers are
 * 1-based; 0 means "no such shape". The object is kept for the life of the program: a new
 * model refills it through setShapes.
 */
public class ShapeList
{
  private final Vector shapes = new Vector();  // of ShapeModel; index = number - 1
  private final ShapeModel builtInDefault;  // the arrow used until a model gives its own

  // a new Vector of the ShapeModels
  public synchronized Vector getShapes()
  {
    return new Vector(shapes);
  }

  // adds the shape, replacing one of the same name
  public synchronized void addNewShape(ShapeModel shape)
  {
    int n = shapenum(shape.getName());
    if (n == 0)
      shapes.addElement(shape);
    else
      shapes.setElementAt(shape, n - 1);
  }

  public synchronized boolean removeShape(ShapeModel shape)
  {
    for (int i = 0; i < shapes.size(); i++)
      if (shapes.elementAt(i) == shape)
      {
        shapes.removeElementAt(i);
        return true;
      }
    return false;
  }

  // shape number n, or null
  public synchronized ShapeModel shape(int n)
  {
    return (n >= 1 && n <= shapes.size()) ? (ShapeModel) shapes.elementAt(n - 1) : null;
  }

  // number of the shape with that name, 0 if none
  public synchronized int shapenum(String name)
  {
    for (int i = 0; i < shapes.size(); i++)
      if (((ShapeModel) shapes.elementAt(i)).getName().equals(name))
        return i + 1;
    return 0;
  }

  // number of the "default" shape, which is always present
  public synchronized int defaultshape()
  {
    return shapenum("default");
  }

  // replaces the contents; a built-in "default" is kept if the new shapes have none
  public synchronized void setShapes(Vector newShapes)
  {
    shapes.removeAllElements();
    for (int i = 0; i < newShapes.size(); i++)
      addNewShape((ShapeModel) newShapes.elementAt(i));
    if (defaultshape() == 0)
      shapes.insertElementAt(builtInDefault, 0);
  }

  public ShapeList()
  {
    builtInDefault = new ShapeModel();
    builtInDefault.setName("default");
    builtInDefault.addElement(Constants.POLYGON, Constants.COLORS[0], true,
                              new int[] { 150, 15, 45, 270, 150, 210, 255, 270 });
    shapes.addElement(builtInDefault);
  }
}
