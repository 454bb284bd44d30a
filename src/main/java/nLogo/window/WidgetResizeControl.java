package nLogo.window;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.SelectionEventRaiser;

/**
 * Holds exactly one widget. When selected it grows by a margin on each side, draws a border with
 * handles there, and moves or resizes the widget with the mouse. On the interface it announces
 * its widget (AddWidgetEvent/RemoveWidgetEvent) and its selection changes (SelectionEvent).
 */
public class WidgetResizeControl extends Panel
  implements MouseListener, MouseMotionListener, SelectionEventRaiser {
  private final Component widget;
  private final InterfaceWidgetContainer container;
  private boolean selected = false;
  private boolean foreground = false;

  // drag bookkeeping, in container coordinates
  public Rectangle originalBounds;
  public int startPressX, startPressY;

  public WidgetResizeControl(Component widget, InterfaceWidgetContainer container) {
    this.widget = widget;
    this.container = container;
    setLayout(null);
    add(widget);
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  public Component widgetControlled() { return widget; }

  public boolean selected() { return selected; }

  public void selected(boolean selected) {
    throw new UnsupportedOperationException("skeleton");
  }

  /** The widget's area in container coordinates, as if unselected. */
  public Rectangle getUnselectedBounds() {
    throw new UnsupportedOperationException("skeleton");
  }

  public Point getUnselectedLocation() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void setBounds(int x, int y, int width, int height) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void doLayout() {
    throw new UnsupportedOperationException("skeleton");
  }

  public Dimension getPreferredSize() {
    throw new UnsupportedOperationException("skeleton");
  }

  public Dimension getMinimumSize() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void foreground() {
    throw new UnsupportedOperationException("skeleton");
  }

  public boolean isForeground() { return foreground; }

  void aboutToDrag() { originalBounds = getBounds(); }

  void doDrag(int dx, int dy) { setLocation(originalBounds.x + dx, originalBounds.y + dy); }

  void doDrop() {
    if (widget instanceof DirtyEventRaiser)
      new DirtyEvent((DirtyEventRaiser) widget).raise();
  }

  public void paint(Graphics g) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void addNotify() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void removeNotify() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void mousePressed(MouseEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void mouseDragged(MouseEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void mouseReleased(MouseEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void mouseMoved(MouseEvent e) {}
  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
}
