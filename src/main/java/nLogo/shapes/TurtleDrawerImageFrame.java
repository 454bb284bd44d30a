package nLogo.shapes;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e)
        {
          dispose();
          drawer.imageFrame = null;
          drawer.imagePanel = null;
        }
      });
  }
}
