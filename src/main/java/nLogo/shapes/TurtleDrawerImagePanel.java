/*
 * Reads the drawer's cacheImage and CACHEIMAGESIZE on every call instead of keeping copies, so an
 * image the drawer has replaced shows at the next paint.
 */
package nLogo.shapes;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import nLogo.awt.WidgetPanel;

/**
 * Paints the turtle drawer's cache image; a click repaints it.
 */
@SuppressWarnings("serial")
class TurtleDrawerImagePanel
    extends WidgetPanel
    implements MouseListener
{
  private final TurtleDrawer drawer;

  public void paint(Graphics g)
  {
    // With a null observer, a partly loaded image is not repainted as more of it arrives.
    g.drawImage(drawer.cacheImage, 0, 0, null);
  }

  public Dimension getPreferredSize()
  {
    return new Dimension(drawer.CACHEIMAGESIZE, drawer.CACHEIMAGESIZE);
  }

  public void mouseClicked(MouseEvent e)
  {
    repaint();
  }

  TurtleDrawerImagePanel(TurtleDrawer drawer)
  {
    this.drawer = drawer;
  }
}
