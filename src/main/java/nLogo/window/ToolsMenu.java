package nLogo.window;

import nLogo.awt.Menu;
import nLogo.compare.BehaviorSpace;

/**
 * Tools menu: the shapes editor and the parameter-sweep experiments (BehaviorSpace, made on
 * first use).
 */
@SuppressWarnings("serial")
public class ToolsMenu
    extends Menu
{
  private final Engine engine;
  private BehaviorSpace behaviorSpace;

  public void addNotify()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void menuSelection(String id)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public ToolsMenu(boolean isApp, Engine engine)
  {
    super(isApp);
    this.engine = engine;
  }
}
