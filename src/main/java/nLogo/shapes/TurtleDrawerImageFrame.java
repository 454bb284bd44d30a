package nLogo.shapes;

import nLogo.awt.Frame;

/**
 * Window showing the turtle drawer's cache image. Closing it disposes it and clears the
 * drawer's references, so the next request opens a new one.
 */
@SuppressWarnings("serial")
class TurtleDrawerImageFrame
    extends Frame
{
  private final TurtleDrawer drawer;

  TurtleDrawerImageFrame(TurtleDrawer drawer, String title)
  {
    super(title);
    this.drawer = drawer;
    throw new UnsupportedOperationException("skeleton");
  }
}
