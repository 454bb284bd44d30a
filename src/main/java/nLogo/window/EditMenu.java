package nLogo.window;

import nLogo.awt.Menu;
import nLogo.event.EditMenuEventRaiser;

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
    throw new UnsupportedOperationException("skeleton");
  }

  public void menuSelection(String id)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public EditMenu(boolean isApp)
  {
    super(isApp);
  }
}
