package nLogo.filter;

import java.util.Hashtable;
import java.util.Vector;

import nLogo.shapes.ShapeModel;

/**
 * Reads the model file format: sections separated by lines "@#$#@#$#@" (procedures, interface,
 * information, shapes, version, then empty ones), each a Vector of its lines, and converts
 * models of the older format (no separators).
 */
public final class SLTFilter
{
  /**
   * Keys "source", "resource", "info", "shapes", "version" (an empty section is an empty
   * Vector); text without separators gives only "source" and a non-product "version".
   * Null only for null text.
   */
  public static Hashtable parseString(String text)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // first line of "version", trimmed; "" if absent
  public static String parseVersion(Hashtable hash)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // the "source" lines joined, each ending in "\n"; "" if absent
  public static String parseSource(Hashtable hash)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // the lines joined, each ending in "\n"; "" when all blank
  public static String parseInfo(Vector lines)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // the interface section split at blank lines: a Vector of widget blocks, each a Vector of lines
  public static Vector parseResource(Vector lines)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // the shapes section to a Vector of ShapeModels; null for null
  public static Vector parseShapes(Vector lines)
  {
    return lines == null ? null : ShapeModel.parseShapes(lines);
  }

  // an older-format model in the current form: procedures and info kept, default shapes, no
  // interface; null if it cannot be converted
  public static Hashtable recompileSLT(Hashtable hash)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  private SLTFilter()
  {
  }
}
