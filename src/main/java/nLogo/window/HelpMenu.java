package nLogo.window;

import nLogo.awt.Menu;

/**
 * Help menu: About.
 */
@SuppressWarnings("serial")
public class HelpMenu
    extends Menu
{
  public void addNotify()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void menuSelection(String id)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public HelpMenu(boolean isApp)
  {
    super(isApp);
  }
}
