package nLogo.shapes;

import java.awt.Dimension;
import java.awt.ScrollPane;

/**
 * Scroll pane around the cache image, with a capped preferred size so the frame fits the
 * screen.
 */
@SuppressWarnings("serial")
class TurtleDrawerScrollPane
    extends ScrollPane
{
  private final TurtleDrawer drawer;

  public Dimension getPreferredSize()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  TurtleDrawerScrollPane(TurtleDrawer drawer, int scrollbarPolicy)
  {
    super(scrollbarPolicy);
    this.drawer = drawer;
  }
}
