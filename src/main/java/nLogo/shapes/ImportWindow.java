package nLogo.shapes;

import java.awt.Frame;
import java.io.File;

import javax.swing.JDialog;

/**
 * Lists the shapes of another model file and adds the chosen ones to the manager.
 */
@SuppressWarnings("serial")
class ImportWindow
    extends JDialog
{
  private final ShapesManager manager;
  private final File file;

  // reads the file's shapes and shows them; a file without shapes gives a message
  void display()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  ImportWindow(Frame owner, ShapesManager manager, File file)
  {
    super(owner);
    this.manager = manager;
    this.file = file;
  }
}
