package nLogo.filter;

import java.util.Hashtable;
import java.util.Vector;

import nLogo.shapes.ShapeModel;
import nLogo.util.Properties;

/**
 * Reads the model file format: sections separated by lines "@#$#@#$#@" (procedures, interface,
 * information, shapes, version, then empty ones), each a Vector of its lines, and converts
 * models of the older format (no separators).
 */
public final class SLTFilter
{
  private static final String SEPARATOR = "@#$#@#$#@";

  // keys of sections 0-4, in file order
  private static final String[] KEYS = { "source", "resource", "info", "shapes", "version" };

  // the version of a model whose version section is missing or blank: the last of the known
  // versions, the product name of VERSION followed by " (no version)"
  private static final String NO_VERSION =
    Properties.VERSION.substring(0, Properties.VERSION.indexOf(' ')) + " (no version)";

  /**
   * Keys "source", "resource", "info", "shapes", "version" (an empty section is an empty
   * Vector); text without separators gives only "source" and a non-product "version".
   * Null only for null text.
   */
  public static Hashtable parseString(String text)
  {
    if (text == null)
      return null;
    Vector lines = splitLines(text);
    Hashtable hash = new Hashtable();
    Vector section = new Vector();
    int index = 0;
    boolean separated = false;
    for (int i = 0; i < lines.size(); i++)
    {
      String line = (String) lines.elementAt(i);
      if (trimEnd(line).equals(SEPARATOR))
      {
        if (index < KEYS.length)
          hash.put(KEYS[index], section);
        index++;
        section = new Vector();
        separated = true;
      }
      else
        section.addElement(line);
    }
    if (!separated)
    {
      // older format: the whole text is the procedures
      hash.put("source", section);
      hash.put("version", oneLine(""));
      return hash;
    }
    // text after the last separator, as when the file ends early
    if (index < KEYS.length && !section.isEmpty())
      hash.put(KEYS[index], section);
    Vector version = new Vector();
    Vector v = (Vector) hash.get("version");
    if (v != null)
      for (int i = 0; i < v.size(); i++)
        if (((String) v.elementAt(i)).trim().length() > 0)
          version.addElement(v.elementAt(i));
    hash.put("version", version.isEmpty() ? oneLine(NO_VERSION) : version);
    return hash;
  }

  // first line of "version", trimmed; "" if absent
  public static String parseVersion(Hashtable hash)
  {
    Vector v = (Vector) hash.get("version");
    if (v == null || v.isEmpty())
      return "";
    return v.elementAt(0).toString().trim();
  }

  // the "source" lines joined, each ending in "\n"; "" if absent or all blank
  public static String parseSource(Hashtable hash)
  {
    Vector v = (Vector) hash.get("source");
    return v == null ? "" : parseInfo(v);
  }

  // the lines joined, each ending in "\n"; "" when all blank
  public static String parseInfo(Vector lines)
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < lines.size(); i++)
    {
      buf.append((String) lines.elementAt(i));
      buf.append("\n");
    }
    return buf.toString().trim().length() == 0 ? "" : buf.toString();
  }

  // the interface section split at blank lines: a Vector of widget blocks, each a Vector of lines
  public static Vector parseResource(Vector lines)
  {
    Vector blocks = new Vector();
    Vector block = new Vector();
    for (int i = 0; i < lines.size(); i++)
    {
      String line = (String) lines.elementAt(i);
      if (line.trim().length() == 0)
      {
        if (!block.isEmpty())
          blocks.addElement(block);
        block = new Vector();
      }
      else
        block.addElement(line);
    }
    if (!block.isEmpty())
      blocks.addElement(block);
    return blocks;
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
    if (hash == null || hash.get("version") == null)
      return null;
    Hashtable result = new Hashtable();
    result.put("version", hash.get("version"));
    Vector source = (Vector) hash.get("source");
    result.put("source", source == null ? new Vector() : source);
    if (hash.get("info") != null)
      result.put("info", hash.get("info"));
    // an empty shapes section loads the default shapes
    result.put("shapes", new Vector());
    return result;
  }

  // the lines of text without their terminators ("\r\n", "\r" or "\n"); no element for the
  // end of a text that ends with a terminator
  private static Vector splitLines(String text)
  {
    Vector lines = new Vector();
    int start = 0;
    int n = text.length();
    for (int i = 0; i < n; i++)
    {
      char c = text.charAt(i);
      if (c == '\n' || c == '\r')
      {
        lines.addElement(text.substring(start, i));
        if (c == '\r' && i + 1 < n && text.charAt(i + 1) == '\n')
          i++;
        start = i + 1;
      }
    }
    if (start < n)
      lines.addElement(text.substring(start));
    return lines;
  }

  private static String trimEnd(String s)
  {
    int end = s.length();
    while (end > 0 && s.charAt(end - 1) <= ' ')
      end--;
    return s.substring(0, end);
  }

  private static Vector oneLine(String s)
  {
    Vector v = new Vector();
    v.addElement(s);
    return v;
  }

  private SLTFilter()
  {
  }
}
