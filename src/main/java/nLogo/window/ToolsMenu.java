/*
 * Builds the Tools menu, whose two items have their labels as ids, and dispatches selections. The
 * shapes editor is built anew each time it is chosen, while the experiment setup is created on its
 * first use and reused afterwards. Failures while building or dispatching go to Exceptions.handle.
 */
package nLogo.window;

import nLogo.awt.Menu;
import nLogo.compare.BehaviorSpace;
import nLogo.shapes.ShapesManager;
import nLogo.util.Exceptions;

/**
 * Tools menu: the shapes editor and the parameter-sweep experiments (BehaviorSpace, made on
 * first use).
 */
@SuppressWarnings("serial")
public class ToolsMenu
    extends Menu
{
  private static final String SHAPES = "Shapes Editor";
  private static final String EXPERIMENTS = "Experiment Setup";

  private final Engine engine;
  private BehaviorSpace behaviorSpace;

  public void addNotify()
  {
    try {
      super.addNotify();
      menuName("Tools");
      // The label gains an ellipsis but the id stays the bare constant, which menuSelection
      // compares against.
      addMenuItem(SHAPES + "...", SHAPES, -1);
      addMenuItem(EXPERIMENTS + "...", EXPERIMENTS, -1);
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public void menuSelection(String id)
  {
    try {
      if (id.equals(SHAPES)) {
        new ShapesManager(engine).init();
      }
      else if (id.equals(EXPERIMENTS)) {
        // Created only once, so later selections show the same setup again.
        if (behaviorSpace == null)
          behaviorSpace = new BehaviorSpace(engine, engine.graphManager, engine.compilerWindow,
                                            engine);
        behaviorSpace.showSetup();
      }
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public ToolsMenu(boolean isApp, Engine engine)
  {
    super(isApp);
    this.engine = engine;
  }
}
