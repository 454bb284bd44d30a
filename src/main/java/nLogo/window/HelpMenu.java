/*
 * Help menu with a single About item, added when the menu gets its peer; choosing it opens an
 * AboutWindow on the frame that holds the menu.
 */
package nLogo.window;

import nLogo.awt.InterfaceUtils;
import nLogo.awt.Menu;
import nLogo.util.Exceptions;

/**
 * Help menu: About.
 */
@SuppressWarnings("serial")
public class HelpMenu
    extends Menu
{
  private static final String ABOUT = "About";

  public void addNotify()
  {
    try {
      super.addNotify();
      menuName("Help");
      // The item's id, without the dots, is what menuSelection compares.
      addMenuItem(ABOUT + "...", ABOUT, -1);
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public void menuSelection(String id)
  {
    try {
      if (id.equals(ABOUT))
        new AboutWindow(InterfaceUtils.getFrame(this)).show();
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public HelpMenu(boolean isApp)
  {
    super(isApp);
  }
}
