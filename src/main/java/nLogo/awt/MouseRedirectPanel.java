/*
 * Forwards every mouse and mouse-motion event it gets to its parent, after translating the event
 * by this panel's location into the parent's coordinates.
 */
package nLogo.awt;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * responsible for redirecting mouse event handling to mouse superior.
 * Works for mouse motion and click events.
 */

public class MouseRedirectPanel extends WidgetPanel
{
  public void mouseDragged (MouseEvent e)
    { motionTarget().mouseDragged(adjustMouseEvent(e)); }
  public void mouseMoved (MouseEvent e)
    { motionTarget().mouseMoved(adjustMouseEvent(e)); }
  public void mouseClicked (MouseEvent e)
    { target().mouseClicked(adjustMouseEvent(e)); }
  public void mouseEntered (MouseEvent e)
    { target().mouseEntered(adjustMouseEvent(e)); }
  public void mouseExited (MouseEvent e)
    { target().mouseExited(adjustMouseEvent(e)); }
  public void mousePressed (MouseEvent e)
    { target().mousePressed(adjustMouseEvent(e)); }
  public void mouseReleased (MouseEvent e)
    { target().mouseReleased(adjustMouseEvent(e)); }
  
  /**
   * The parent must implement MouseListener, and for the motion events also MouseMotionListener,
   * or these casts throw ClassCastException.
   */
  private final MouseListener target ()
    { return (MouseListener) getParent(); }
  private final MouseMotionListener motionTarget()
    { return (MouseMotionListener) getParent(); }
  /**
   * The panel's location is passed so the point can be shifted from panel space into parent space.
   */
  private final MouseEvent adjustMouseEvent (MouseEvent e)
    { return InterfaceUtils.translateMouseEvent(e, getParent(), getLocation()); }
}
