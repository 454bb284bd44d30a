package nLogo.window;

/**
 * The program: runs in a browser as an applet, or as an application through main. Holds the
 * Engine, and reports every exception the program catches.
 */
@SuppressWarnings({"serial", "removal", "deprecation"})
public class Applet
    extends java.applet.Applet
{
  // true when started through main; set before anything else is built
  private static boolean isApp = false;

  public static boolean isApp() { return isApp; }

  Engine engine;

  // shows a caught exception; never throws, callable from any thread
  public static void handle(Exception e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // "file:C:/a/b.nlogo" -> "file:/C:/a/b.nlogo"; other URLs unchanged
  public static String fixInvalidURL(String url)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // application start; args[0], if given, is a model file to open
  public static void main(String[] args)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void init()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // loads the new model once, then the model given to main
  public void start()
  {
    throw new UnsupportedOperationException("skeleton");
  }
}
