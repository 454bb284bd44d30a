package nLogo.window;

import java.awt.event.KeyEvent;

import nLogo.awt.Menu;
import nLogo.event.EditMenuEvent;
import nLogo.event.EditMenuEventRaiser;
import nLogo.util.Exceptions;

/**
 * Edit menu: Undo, Cut, Copy, Paste, Clear, Select All, Find, Find Again. Each item raises an
 * EditMenuEvent named by the item, for the focused text.
 */
@SuppressWarnings("serial")
public class EditMenu
    extends Menu
    implements EditMenuEventRaiser
{
  public void addNotify()
  {
    try {
      super.addNotify();
      menuName("Edit");
      addMenuItem("Undo", "Undo", KeyEvent.VK_Z);
      addMenuItem("-", "-", -1);
      addMenuItem("Cut", "Cut", KeyEvent.VK_X);
      addMenuItem("Copy", "Copy", KeyEvent.VK_C);
      addMenuItem("Paste", "Paste", KeyEvent.VK_V);
      addMenuItem("Clear", "Clear", -1);
      addMenuItem("-", "-", -1);
      addMenuItem("Select All", "Select All", KeyEvent.VK_A);
      addMenuItem("-", "-", -1);
      addMenuItem("Find...", "Find", KeyEvent.VK_F);
      addMenuItem("Find Again", "Find Again", KeyEvent.VK_G);
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public void menuSelection(String id)
  {
    new EditMenuEvent(this, id).raise();
  }

  public EditMenu(boolean isApp)
  {
    super(isApp);
  }
}
