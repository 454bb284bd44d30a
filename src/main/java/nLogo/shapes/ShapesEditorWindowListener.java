/*
 * Closing the shape editor's window hands off to its frame's save check, so unsaved shape changes
 * are dealt with before it goes away.
 */
package nLogo.shapes;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ShapesEditorWindowListener
    extends WindowAdapter
{
  private final ShapesEditor owner;

  public final void windowClosing(WindowEvent e)
  {
    owner.theWindow.checkForSave();
  }

  ShapesEditorWindowListener(ShapesEditor theOwner)
  {
    owner=theOwner;
    setup(owner);
  }

  private final void setup(ShapesEditor e)
  {
    ;
  }

}
