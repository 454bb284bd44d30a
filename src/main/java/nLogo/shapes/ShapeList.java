package nLogo.shapes;

import java.util.Vector;

/**
 * The model's shapes, shared by the shapes manager and the turtle drawer. Shape numbers are
 * 1-based; 0 means "no such shape". The object is kept for the life of the program: a new
 * model refills it through setShapes.
 */
public class ShapeList
{
  // a new Vector of the ShapeModels
  public synchronized Vector getShapes()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // adds the shape, replacing one of the same name
  public synchronized void addNewShape(ShapeModel shape)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public synchronized boolean removeShape(ShapeModel shape)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // shape number n, or null
  public synchronized ShapeModel shape(int n)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // number of the shape with that name, 0 if none
  public synchronized int shapenum(String name)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // number of the "default" shape, which is always present
  public synchronized int defaultshape()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // replaces the contents; a built-in "default" is kept if the new shapes have none
  public synchronized void setShapes(Vector shapes)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public ShapeList()
  {
    throw new UnsupportedOperationException("skeleton");
  }
}
