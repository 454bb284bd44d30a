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
    throw new UnsupportedOperationException("skeleton");
  }

  public Dimension getPreferredSize()
  {
    throw new UnsupportedOperationException("skeleton");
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
