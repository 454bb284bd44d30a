package nLogo.shapes;

import java.awt.Color;

/**
 * Shared values of the shapes editor: element types, the size of the drawing square and the
 * colour palette (index 0 is the default editable colour).
 */
public interface Constants
{
  int LINE = 0;
  int RECTANGLE = 1;
  int CIRCLE = 2;
  int POLYGON = 3;

  // shapes are drawn in a square of this side; (150,150) is the rotation centre
  int SHAPE_SIZE = 300;

  Color[] COLORS = {
    Color.gray, Color.white, Color.black, Color.red, Color.orange, Color.yellow,
    Color.green, Color.cyan, Color.blue, Color.magenta, Color.pink
  };
}
