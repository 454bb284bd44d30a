package nLogo.window.sampledialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.IOException;

import nLogo.window.FileMenu;

/**
 * The Models Library: a modal dialog listing the models by folder, showing the selected
 * model's information and preview, and opening it.
 */
@SuppressWarnings("serial")
public class ExamplesDialog
    extends Dialog
{
  // name of the model last opened through open(), without ".nlogo"
  public static String modelName;

  // the chosen model's text, or null on cancel
  public static String open(FileMenu menu)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // a leading "/" means a class-path resource, anything else a URL
  public static String getModelSource(String path) throws IOException
  {
    return Samples.getModelSource(path);
  }

  private ExamplesDialog(Frame owner)
  {
    super(owner, "Models Library", true);
    throw new UnsupportedOperationException("skeleton");
  }
}
