package nLogo.window;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import nLogo.event.AddWidgetEvent;
import nLogo.event.AddWidgetEventRaiser;
import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.RemoveWidgetEvent;
import nLogo.event.RemoveWidgetEventRaiser;
import nLogo.event.SelectionEvent;
import nLogo.event.SelectionEventRaiser;

/**
 * Holds exactly one widget. When selected it grows by a margin on each side, draws a border with
 * handles there, and moves or resizes the widget with the mouse. On the interface it announces
 * its widget (AddWidgetEvent/RemoveWidgetEvent) and its selection changes (SelectionEvent).
 */
public class WidgetResizeControl extends Panel
  implements MouseListener, MouseMotionListener, SelectionEventRaiser {
  private static final int MARGIN = 5;
  // handles clockwise from the top left corner; the cursor of each
  private static final int[] CURSORS = {
    Cursor.NW_RESIZE_CURSOR, Cursor.N_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR, Cursor.E_RESIZE_CURSOR,
    Cursor.SE_RESIZE_CURSOR, Cursor.S_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR, Cursor.W_RESIZE_CURSOR };
  private final Component widget;
  private final InterfaceWidgetContainer container;
  private boolean selected = false;
  private boolean foreground = false;
  // the handle being dragged, or -1 while moving
  private int handle = -1;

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

  /** Grows or shrinks by the margin around the widget, which stays in place, and announces it. */
  public void selected(boolean selected) {
    if (selected == this.selected) return;
    Rectangle r = getUnselectedBounds();
    this.selected = selected;
    if (selected)
      setBounds(r.x - MARGIN, r.y - MARGIN, r.width + 2 * MARGIN, r.height + 2 * MARGIN);
    else
      setBounds(r);
    repaint();
    new SelectionEvent(this).raise();
  }

  /** The widget's area in container coordinates, as if unselected. */
  public Rectangle getUnselectedBounds() {
    Rectangle r = getBounds();
    if (selected)
      r = new Rectangle(r.x + MARGIN, r.y + MARGIN, r.width - 2 * MARGIN, r.height - 2 * MARGIN);
    return r;
  }

  public Point getUnselectedLocation() {
    return getUnselectedBounds().getLocation();
  }

  /** Lays the widget out at once, since callers read its size right after. */
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    doLayout();
  }

  public void doLayout() {
    int m = selected ? MARGIN : 0;
    widget.setBounds(m, m, getWidth() - 2 * m, getHeight() - 2 * m);
    if (widget instanceof Container) widget.validate();
  }

  public Dimension getPreferredSize() {
    return grow(widget.getPreferredSize());
  }

  public Dimension getMinimumSize() {
    return grow(widget.getMinimumSize());
  }

  private Dimension grow(Dimension d) {
    int m = selected ? 2 * MARGIN : 0;
    return new Dimension(d.width + m, d.height + m);
  }

  /** On top of the other widgets. Reordering keeps the peer, so nothing is announced again. */
  public void foreground() {
    Container parent = getParent();
    if (parent == null) return;
    parent.setComponentZOrder(this, 0);
    Component[] comps = parent.getComponents();
    for (int i = 0; i < comps.length; i++)
      if (comps[i] instanceof WidgetResizeControl)
        ((WidgetResizeControl) comps[i]).foreground = comps[i] == this;
  }

  public boolean isForeground() { return foreground; }

  void aboutToDrag() { originalBounds = getBounds(); }

  void doDrag(int dx, int dy) { setLocation(originalBounds.x + dx, originalBounds.y + dy); }

  void doDrop() {
    if (widget instanceof DirtyEventRaiser)
      new DirtyEvent((DirtyEventRaiser) widget).raise();
  }

  /** The border and its handles, in the margin of a selected control. */
  public void paint(Graphics g) {
    if (!selected) return;
    g.setColor(Color.gray);
    g.drawRect(MARGIN / 2, MARGIN / 2, getWidth() - MARGIN, getHeight() - MARGIN);
    g.setColor(Color.black);
    for (int i = 0; i < CURSORS.length; i++) {
      Point p = handleLocation(i);
      g.fillRect(p.x, p.y, MARGIN, MARGIN);
    }
  }

  // top left corner of a handle square
  private Point handleLocation(int i) {
    int right = getWidth() - MARGIN, bottom = getHeight() - MARGIN;
    int[] xs = { 0, right / 2, right, right, right, right / 2, 0, 0 };
    int[] ys = { 0, 0, 0, bottom / 2, bottom, bottom, bottom, bottom / 2 };
    return new Point(xs[i], ys[i]);
  }

  private int handleAt(int x, int y) {
    for (int i = 0; i < CURSORS.length; i++) {
      Point p = handleLocation(i);
      if (new Rectangle(p.x - 2, p.y - 2, MARGIN + 4, MARGIN + 4).contains(x, y))
        return i;
    }
    return -1;
  }

  // the event's point in the container, taken from the screen because this control moves
  private Point containerPoint(MouseEvent e) {
    Point origin = getParent().getLocationOnScreen();
    return new Point(e.getXOnScreen() - origin.x, e.getYOnScreen() - origin.y);
  }

  public void addNotify() {
    super.addNotify();
    if (getParent() instanceof InterfaceWidgetContainer && widget instanceof AddWidgetEventRaiser)
      new AddWidgetEvent((AddWidgetEventRaiser) widget).raise();
  }

  public void removeNotify() {
    if (getParent() instanceof InterfaceWidgetContainer) {
      selected(false);
      if (widget instanceof RemoveWidgetEventRaiser)
        new RemoveWidgetEvent((RemoveWidgetEventRaiser) widget).raise();
    }
    super.removeNotify();
  }

  /** A handle starts a resize; the rest of the border moves every selected widget. */
  public void mousePressed(MouseEvent e) {
    if (!selected) return;
    Point p = containerPoint(e);
    handle = handleAt(e.getX(), e.getY());
    if (handle >= 0) {
      startPressX = p.x;
      startPressY = p.y;
      originalBounds = getUnselectedBounds();
    }
    else
      container.aboutToDragSelectedWidgets(p.x, p.y);
  }

  public void mouseDragged(MouseEvent e) {
    if (!selected) return;
    Point p = containerPoint(e);
    if (handle >= 0)
      resizeByHandle(p.x - startPressX, p.y - startPressY);
    else
      container.dragSelectedWidgets(p.x - startPressX, p.y - startPressY);
  }

  public void mouseReleased(MouseEvent e) {
    if (!selected) return;
    if (handle >= 0) doDrop();
    else container.dropSelectedWidgets();
    handle = -1;
  }

  public void mouseMoved(MouseEvent e) {
    if (!selected) return;
    int i = handleAt(e.getX(), e.getY());
    setCursor(Cursor.getPredefinedCursor(i >= 0 ? CURSORS[i] : Cursor.MOVE_CURSOR));
  }

  // moves the edges of the dragged handle, keeping the widget's zoomed minimum size
  private void resizeByHandle(int dx, int dy) {
    Rectangle r = originalBounds;
    boolean left = handle == 0 || handle == 6 || handle == 7;
    boolean right = handle >= 2 && handle <= 4;
    boolean top = handle <= 2;
    boolean bottom = handle >= 4 && handle <= 6;
    Dimension min = container.zoomSize(widget.getMinimumSize());
    int width = Math.max(min.width, r.width + (left ? -dx : right ? dx : 0));
    int height = Math.max(min.height, r.height + (top ? -dy : bottom ? dy : 0));
    int x = left ? r.x + r.width - width : r.x;
    int y = top ? r.y + r.height - height : r.y;
    setBounds(x - MARGIN, y - MARGIN, width + 2 * MARGIN, height + 2 * MARGIN);
  }

  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
}
