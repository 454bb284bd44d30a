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

  // the image's size, at most 400 x 400
  public Dimension getPreferredSize()
  {
    int side = Math.min(400, drawer.CACHEIMAGESIZE) + getVScrollbarWidth();
    return new Dimension(side, side);
  }

  TurtleDrawerScrollPane(TurtleDrawer drawer, int scrollbarPolicy)
  {
    super(scrollbarPolicy);
    this.drawer = drawer;
  }
}
