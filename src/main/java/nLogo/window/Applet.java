package nLogo.window;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import nLogo.awt.MessageDialog;
import nLogo.event.OpenFileEvent;
import nLogo.util.Exceptions;
import nLogo.util.Properties;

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

  // set by the Engine once MessageDialog.init has run
  static volatile boolean messageDialogReady = false;

  // true while a message is being shown, so an error inside the dialog is not shown again
  private static boolean showing = false;

  Engine engine;

  private boolean started = false;

  // shows a caught exception; never throws, callable from any thread
  public static void handle(Exception e)
  {
    try {
      e.printStackTrace();
      showMessage("Error", e.toString());
    }
    catch (Throwable t) {
      // nothing more can be reported
    }
  }

  // shows the message in the message dialog on the AWT thread; before the dialog exists it goes
  // to the error stream
  static void showMessage(final String title, final String message)
  {
    if (!messageDialogReady) {
      System.err.println(title + ": " + message);
      return;
    }
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        if (showing)
          return;
        showing = true;
        try {
          MessageDialog.show(title, message);
        }
        catch (Throwable t) {
          t.printStackTrace();
        }
        finally {
          showing = false;
        }
      }
    });
  }

  // "file:C:/a/b.nlogo" -> "file:/C:/a/b.nlogo"; other URLs unchanged
  public static String fixInvalidURL(String url)
  {
    if (url.startsWith("file:") && !url.startsWith("file:/"))
      return "file:/" + url.substring("file:".length());
    return url;
  }

  // application start; args[0], if given, is a model file to open
  public static void main(String[] args)
  {
    isApp = true;
    Properties.setProperty(Properties.CODE_BASE,
                           nLogo.util.File.makeURLFromFile(new java.io.File(".")));
    final String path = args.length > 0 ? args[0] : null;
    try {
      EventQueue.invokeAndWait(new Runnable() {
        public void run() {
          final Frame frame = new Frame("nLogo");
          final Applet applet = new Applet();
          frame.add(applet, BorderLayout.CENTER);
          applet.init();
          applet.engine.openFilePath(path);
          frame.setSize(800, 600);
          // Quit asks to save a changed model, stops the jobs and exits
          frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
              applet.engine.fileMenu.menuSelection(FileMenu.QUIT_STRING);
            }
          });
          frame.setVisible(true);
          applet.start();
        }
      });
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public void init()
  {
    try {
      if (!isApp)
        Properties.setProperty(Properties.CODE_BASE, getCodeBase());
      setLayout(new BorderLayout());
      engine = new Engine();
      add(engine, BorderLayout.CENTER);
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  // loads the new model once, then the model given to main
  public void start()
  {
    if (started)
      return;
    started = true;
    try {
      engine.fileMenu.openExample(FileMenu.NEWMODEL);
      if (engine.openFilePath() != null)
        new OpenFileEvent(engine).raise();
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }
}
