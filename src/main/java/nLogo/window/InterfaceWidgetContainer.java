/*
 * Hosts the interface's widgets in a panel with no layout manager, each wrapped in a
 * WidgetResizeControl, and handles selecting, dragging, placing, deleting, loading and zooming
 * them. A mouse press either places the widget offered by the active creation control or starts a
 * rubber-band selection; drags then move that new widget or grow the selection, and release
 * finishes the gesture. While a monitor creator is active, presses in the graphics window become
 * patch or turtle monitors. Six hashtables hold each widget's reference size, location and font
 * together with the zoom they were taken at, so every rescale starts from those values; the static
 * helpers use them to turn on-screen bounds and fonts back into zoom 1.0 values for saving.
 * addNotify creates the graphics window, which loadWidget and findLocationOfSize both use.
 */
package nLogo.window;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import nLogo.agent.Observer;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.awt.Deleteable;
import nLogo.awt.InterfaceUtils;
import nLogo.awt.RectangleManager;
import nLogo.awt.Saveable;
import nLogo.awt.Widget;
import nLogo.awt.WidgetPanel;
import nLogo.event.ActionEvent;
import nLogo.event.ActionEventHandler;
import nLogo.event.CompileAllEvent;
import nLogo.event.CompileAllEventRaiser;
import nLogo.event.CreateAMonEvent;
import nLogo.event.CreateAMonEventHandler;
import nLogo.event.CreateAMonEventRaiser;
import nLogo.event.CreationContEvent;
import nLogo.event.CreationContEventHandler;
import nLogo.event.CreationContEventRaiser;
import nLogo.event.DeleteSelectedEvent;
import nLogo.event.DeleteSelectedEventHandler;
import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventHandler;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.EditWidgetEvent;
import nLogo.event.EditWidgetEventRaiser;
import nLogo.event.GraphicsMouseEvent;
import nLogo.event.GraphicsMouseEventHandler;
import nLogo.event.LoadBeginEvent;
import nLogo.event.LoadBeginEventHandler;
import nLogo.event.LoadWidgetsEvent;
import nLogo.event.LoadWidgetsEventHandler;
import nLogo.event.LoadWidgetsEventRaiser;
import nLogo.event.MoreSourceEventRaiser;
import nLogo.event.RemoveAllJobsEvent;
import nLogo.event.RemoveAllJobsEventRaiser;
import nLogo.event.ZoomEvent;
import nLogo.event.ZoomEventHandler;
import nLogo.event.ZoomEventRaiser;
import nLogo.util.Exceptions;
import nLogo.window.cc.RCCWidget;
import nLogo.window.graphing.GraphWidget;
import nLogo.window.monitors.AgentMonitor;
import nLogo.window.monitors.PatchMonitor;
import nLogo.window.monitors.TurtleMonitor;

public class InterfaceWidgetContainer
  extends WidgetPanel
  implements ActionListener,RemoveAllJobsEventRaiser,
             CompileAllEventRaiser,CreateAMonEventRaiser,
             EditWidgetEventRaiser,
             LoadBeginEventHandler,LoadWidgetsEventHandler,
             CreationContEventHandler,CreateAMonEventHandler,
             ActionEventHandler,GraphicsMouseEventHandler,
             ZoomEventHandler,DirtyEventHandler,
             DeleteSelectedEventHandler
{
  // the crosshair cursor is not used with the Microsoft VM on Windows
  private final static boolean crosshairCursorIsBuggy =
      (System.getProperty("os.name").startsWith("Windows") &&
       System.getProperty("java.vendor").startsWith("Microsoft"));

  // set to true if the crosshair cursor is displayed as an invisible icon
  // against a black background
  private final static boolean crosshairCursorIsInvisibleAgainstBlackBackground =
      System.getProperty("os.name").equals("Mac OS X");
      
  /**
   * Vertical gap used for automatic placement: findLocationOfSize shifts obstacles up by it, moves
   * found slots down by it, and uses it as the starting yshift.
   */
  private final static int AGENT_MONITOR_MARGIN = 16;
  /**
   * Step between staggered fallback positions beside the graphics window; findLocationOfSize also
   * takes it off the usable panel height.
   */
  private final static int AGENT_MONITOR_SHIFT_STEP = 32;
  private Engine nle;
  private GraphicsWindow graphics;
  /**
   * The command center widget, added in addNotify; loads keep it, and forgetAllZoomInfo keeps its
   * font reference.
   */
  private final RCCWidget wCC = new RCCWidget();
  /**
   * Controls currently selected. Null means an empty selection: unselectWidgets sets it to null,
   * and selectWidgets and addWidget create it on demand.
   */
  private Vector resizeControls;
  /**
   * Rubber-band rectangles in panel coordinates. drawSelectionRect XORs the old one away and the
   * current one in, so both must describe what is really on screen.
   */
  private Rectangle oldSelectionRect;
  private Rectangle selectionRect;
  /**
   * Press point in panel coordinates, set by mousePressed; the origin for rubber-band selections
   * and for moving a newly placed widget.
   */
  private Point startDragPoint;
  /**
   * Control placed by the latest press that follows the pointer until mouseReleased or
   * addAgentMonitor finalises it; null otherwise.
   */
  private WidgetResizeControl newWidget;
  private Cursor agentMonitorCursor;
  /**
   * Creation control currently selected; while it is non-null, each press inside the panel adds a
   * widget taken from it.
   */
  private CreationContEventRaiser widgetCreationControl = null;
  /**
   * Offsets for the fallback placement in findLocationOfSize. Both are reset whenever a free slot
   * is found.
   */
  private int xshift = 0, yshift = AGENT_MONITOR_MARGIN;
  /**
   * Number of monitors made since monitor mode began; once it is above zero, leaving the graphics
   * window ends the mode.
   */
  private int agentMonitorCount;
  /**
   * Creator whose agent type decides what a press in the graphics window makes; null when monitor
   * mode is off.
   */
  private CreateAMonEventRaiser agentMonitorCreator;
  /**
   * Set while the turtle choice popup is open, so the exit event that opening it causes is ignored
   * once.
   */
  private boolean inPopup = false;
  /**
   * Popup attached for the last turtle choice, kept so the next choice can detach it.
   */
  private PopupMenu turtlePopup;
  /**
   * Zoom currently applied to every widget; 1.0 means saved sizes are shown unscaled.
   */
  private double zoomFactor = 1.0;
  /**
   * Keyed by the widget component itself, not by its WidgetResizeControl; each value pairs with
   * the zoom stored under the same key in sizeZooms.
   */
  private Hashtable sizes = new Hashtable();
  private Hashtable sizeZooms = new Hashtable();
  /**
   * Reference locations of each control, paired with locationZooms.
   */
  private Hashtable locations = new Hashtable();
  private Hashtable locationZooms = new Hashtable();
  /**
   * Reference fonts of each widget, paired with fontZooms.
   */
  private Hashtable fonts = new Hashtable();
  private Hashtable fontZooms = new Hashtable();

  /**
   * Picks the cursor shown over the graphics window in monitor mode: the default cursor where the
   * crosshair misbehaves, a custom image where the crosshair would be invisible (falling back to
   * the default when the image yields null), otherwise the crosshair.
   */
  private final void setupAgentMonitorCursor(){
    if( crosshairCursorIsBuggy )
      agentMonitorCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    else if( crosshairCursorIsInvisibleAgainstBlackBackground ) {
      agentMonitorCursor = InterfaceUtils.getCustomCursor
          (this, "/nLogo/resources/images/crosshair.gif");
      if( agentMonitorCursor == null )
        agentMonitorCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    }
    else
      agentMonitorCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
  }

  /**
   * Runs when the panel gains its native peer: sets the crosshair cursor, a white background and
   * absolute positioning, then creates the graphics window, registers it with the engine and adds
   * it and the command center unselected at (0,0). Failures are passed to Exceptions.handle.
   */
  public void addNotify(){
    try{
      super.addNotify();
      if( !crosshairCursorIsBuggy )
        this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
      setBackground(Color.white);
      // With no layout manager, positions come only from the setLocation calls made by addWidget,
      // dragging, loading and zooming.
      setLayout(null);
      graphics = new GraphicsWindow(nle);
      nle.setGraphicsWindow(graphics);
      addWidget(graphics,0,0,false,false);
      addWidget(wCC,0,0,false,false);
    }
    catch(Exception ex){Exceptions.handle(ex);}
  }

  /**
   * Keyboard focus for the panel is handed to the command center.
   */
  public void requestFocus(){
    wCC.requestFocus();
  }


  /**
   * Hands the press point to every selected control and calls aboutToDrag on each; does nothing
   * when the selection is null.
   */
  void aboutToDragSelectedWidgets(int startPressX, int startPressY){
    // If there are selected widgets,
    if (resizeControls != null) {
      // prepare each of them for dragging
      for(int i = 0; i < resizeControls.size(); i++) {
        WidgetResizeControl w = (WidgetResizeControl) resizeControls.elementAt(i);
        w.startPressX = startPressX;
        w.startPressY = startPressY;
        w.aboutToDrag();
      }
    }
  }

  /**
   * Clamps the offset against each selected control in turn, then applies that single offset to
   * all of them, so the group moves as one instead of each widget by its own amount.
   */
  void dragSelectedWidgets(int x, int y){
    // If there are selected widgets,
    if (resizeControls != null) {
      Point p = new Point(x, y);
      // restrict the drag of any one widget
      for(int i = 0; i < resizeControls.size(); i++) {
        WidgetResizeControl w = (WidgetResizeControl) resizeControls.elementAt(i);
        // Each pass may shrink the offset further; the value after the last control is used for
        // every control.
        p = restrictDrag(p, w);
      }
      // perform the drag on all widgets
      for(int i = 0; i < resizeControls.size(); i++) {
        WidgetResizeControl w = (WidgetResizeControl) resizeControls.elementAt(i);
        w.doDrag(p.x, p.y);
      }
    }
  }

  // limits a drag offset so that part of the widget stays inside this panel
  private final Point restrictDrag(Point p, WidgetResizeControl w) {
    int x = p.x, y = p.y;
    Rectangle wb = w.originalBounds; // widget bounds before the drag
    Rectangle b = this.getBounds(); // bounds of this panel
    Rectangle newWb = new Rectangle(wb.x + x, wb.y + y, wb.width, wb.height);
    // Keeps 18 pixels of width and 10 of height inside the panel. Example: original x=5, width=50,
    // offset x=-60 gives a right edge at -5, below 18, so x grows by 23 to -37 and the right edge
    // lands exactly at 18.
    if (newWb.x + newWb.width < 18) x += 18 - (newWb.x + newWb.width);
    if (newWb.y < 10) y += 10 - newWb.y;
    // Only the panel's width and height are used, so the limits are in panel coordinates like the
    // widget bounds.
    if (newWb.x + 18 > b.width) x -= newWb.x + 18 - b.width;
    if (newWb.y + 10 > b.height) y -= newWb.y + 10 - b.height;
    return new Point(x, y);
  }

  /**
   * Calls doDrop on every selected control; does nothing when the selection is null.
   */
  void dropSelectedWidgets(){
    // If there are selected widgets,
    if (resizeControls != null) {
      // reset all of them to where they're dropped
      for(int i = 0; i < resizeControls.size(); i++) {
        WidgetResizeControl w = (WidgetResizeControl) resizeControls.elementAt(i);
        w.doDrop();
      }
    }
  }

  /**
   * Draws straight onto the screen with XOR: drawing the same rectangle twice restores the pixels,
   * so the old one is drawn again to erase it before the new one is drawn. The Graphics is
   * disposed at the end because getGraphics creates a new one on each call.
   */
  private final void drawSelectionRect(){
    Graphics g = getGraphics();
    Color c1 = Color.blue, c2 = Color.red;
    g.setXORMode(c1);// XOR away the old rectangle
    if(oldSelectionRect!=null){
      g.setColor(c2);
      g.drawRect(oldSelectionRect.x,oldSelectionRect.y,
                 oldSelectionRect.width,oldSelectionRect.height);
    }
    g.setPaintMode();
    g.setXORMode(c1);// XOR in the new rectangle
    if(selectionRect!=null){
      g.setColor(c2);
      g.drawRect(selectionRect.x,selectionRect.y,
                 selectionRect.width,selectionRect.height);
    }
    g.setPaintMode();
    g.dispose();
  }

  /**
   * A pending new widget follows the pointer, offset from the press point and clamped by
   * restrictDrag against its originalBounds; otherwise, once a press point exists, the drag grows
   * a rubber-band selection.
   */
  public void mouseDragged(MouseEvent e){
    try{
      Point p = e.getPoint();
      Rectangle rect = this.getBounds();
      p.x += rect.x; p.y += rect.y;
      if(newWidget!=null)
      {
        Point p2 = restrictDrag(new Point(e.getX()-startDragPoint.x,
                                          e.getY()-startDragPoint.y),
                                newWidget);
        newWidget.setLocation(startDragPoint.x + p2.x,
                              startDragPoint.y + p2.y);
      }
      else if(startDragPoint!=null){
        oldSelectionRect = selectionRect;
        // Normalised so that dragging up or left still gives a positive size. Example: press
        // (100,80), pointer (40,120) gives x=40, y=80, width 60, height 40.
        selectionRect =
            new Rectangle(Math.min(startDragPoint.x,e.getX()),
                          Math.min(startDragPoint.y,e.getY()),
                          Math.abs(e.getX()-startDragPoint.x),
                          Math.abs(e.getY()-startDragPoint.y));
        // Selection is updated before drawing so the new outline appears together with the changed
        // highlights.
        selectWidgets(selectionRect);
        drawSelectionRect();
      }
    }
    catch(Exception ex){Exceptions.handle(ex);}
  }

  /**
   * The event point is relative to this panel, so it is moved by the panel's origin before being
   * tested against getBounds, which is in the parent's coordinates. The selection is cleared, a
   * widget from the active creation control is placed at the press point (selected and made
   * newWidget unless it is an agent monitor), and the press point is kept for dragging.
   */
  public void mousePressed(MouseEvent e){
    try{
      Point p = e.getPoint();
      Rectangle rect = this.getBounds();
      p.x += rect.x; p.y += rect.y;
      if(rect.contains(p)){
        unselectWidgets();
        if (widgetCreationControl != null) {
          Widget widget = widgetCreationControl.getWidget();
          addWidget(widget,e.getX(),e.getY(),
                    !(widget instanceof AgentMonitor),false);
        }
        startDragPoint = e.getPoint();
      }
    }
    catch(Exception ex){Exceptions.handle(ex);}
  }

  /**
   * A visible rubber band is erased by XORing its last rectangle. Otherwise a pending new widget
   * is finalised: it is selected and brought forward, non-monitor widgets get an EditWidgetEvent
   * raised with true, and the cursor and newWidget are reset. The panel is always repainted.
   */
  public void mouseReleased(MouseEvent e){
    try{
      Point p = e.getPoint();
      Rectangle rect = this.getBounds();
      p.x += rect.x; p.y += rect.y;
      if(rect.contains(p) && selectionRect!=null){
        oldSelectionRect = selectionRect;
        selectionRect = null;
        drawSelectionRect();
        oldSelectionRect = null;
      }
      else if(newWidget!=null){
        newWidget.selected(true);
        newWidget.foreground();
        if(!(newWidget.widgetControlled()
             instanceof AgentMonitor))
          new EditWidgetEvent(this,true).raise();
        newWidget.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        newWidget = null;
      }
      repaint();
    }
    catch(Exception ex){Exceptions.handle(ex);}
  }

  /**
   * Size of the selection, with the null selection counted as 0.
   */
  int numResizeControls(){
    if(resizeControls==null)
      return 0;
    return resizeControls.size();
  }

  /**
   * Returns the first child control reporting isForeground, or null when none does.
   */
  private final WidgetResizeControl getForegroundControl(){
    Component[] comps = this.getComponents();
    for(int i=0; comps.length!=i; i++)
      if(comps[i] instanceof WidgetResizeControl){
        if(((WidgetResizeControl)comps[i]).isForeground())
          return (WidgetResizeControl)comps[i];
      }
    return null;
  }

  // brings the first selected control to the foreground
  private final void setForegroundControl(){
    // Children are in z-order; addWidget inserts at index 0, so the most recently added control is
    // checked first.
    Component[] comps = this.getComponents();
    for(int i=0; comps.length!=i; i++){
      if(comps[i] instanceof WidgetResizeControl){
        if(((WidgetResizeControl)comps[i]).selected()){
          ((WidgetResizeControl)comps[i]).foreground();
          return;
        }
      }
    }
  }

  // selects the controls touched by the selection rectangle and unselects the rest
  private final void selectWidgets(Rectangle rect) {
    if (resizeControls == null) {
      resizeControls = new Vector();
    }

    Component[] comps = this.getComponents();
    for(int i=0; comps.length!=i; i++){
      if(comps[i] instanceof WidgetResizeControl) {
        boolean selected = false;
        WidgetResizeControl control = (WidgetResizeControl) comps[i];
        selected = control.selected();
        Rectangle controlRect = control.getUnselectedBounds();
        if(!selected) {
          if (rect.intersects(controlRect)) {
            resizeControls.addElement(control);
            control.selected(true);
          }
        }
        else if(!rect.intersects(controlRect) && selected) {
          resizeControls.removeElement(control);
          control.selected(false);
        }
      }
    }

    setForegroundControl();
  }

  /**
   * Clears the highlight on each selected control and drops the selection to null.
   */
  private final void unselectWidgets() {
    if (resizeControls != null) {
      for(int i = 0; i < resizeControls.size(); i++) {
        WidgetResizeControl control = (WidgetResizeControl) resizeControls.elementAt(i);
        control.selected(false);
      }
    }
    resizeControls = null;
  }

  /**
   * Wraps a Component widget in a new control placed on top (index 0) and returns it; other
   * widgets yield null. The control sits off-panel until its size and position are known. Selected
   * or newly created widgets take the control's preferred size, while loaded ones keep their saved
   * size.
   */
  private final WidgetResizeControl addWidget(Widget widget,int x,int y,
                                              boolean select,
                                              boolean loadingWidget){
    try{
      if(widget instanceof Component){
        Component comp = (Component)widget;
        Dimension size = comp.getSize();
        WidgetResizeControl control =
            new WidgetResizeControl((Component)widget,this);
        control.setLocation(-1000, -1000);
        this.add(control,0);
        if(select || !loadingWidget)
          control.setSize(control.getPreferredSize());
        else
          control.setSize(size);
        // A negative coordinate asks for automatic placement, as addAgentMonitor does with
        // (-1,-1).
        if(x<0 || y<0) {  // auto-align
          Rectangle rect = findLocationOfSize(control.getSize().width,
                                              control.getSize().height);
          x = rect.x; y = rect.y;
        }
        control.setLocation(x,y);
        control.validate();
        // Scales from zoom 1.0 to the current zoom and does nothing at zoom 1.0. For a new,
        // non-loaded widget only the font is scaled; its size and location are neither stored nor
        // changed, since the zoom helpers act on those only for loaded or existing widgets.
        zoomWidget(control, true, loadingWidget, 1.0, zoomFactor);
        if(select){
          if(resizeControls==null)
            resizeControls = new Vector();
          resizeControls.addElement(control);
          newWidget = control;
          // mouseDragged's restrictDrag needs these bounds as the base the pointer offset is
          // applied to.
          newWidget.originalBounds = newWidget.getBounds();
          if( !crosshairCursorIsBuggy )
            newWidget.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        }
        return control;
      }
    }
    catch(Exception ex){Exceptions.handle(ex);}
    return null;
  }

  /**
   * An action from an EditControl raises an EditWidgetEvent with false, unlike the true raised
   * after a new widget is placed.
   */
  public void handleActionEvent(ActionEvent e){
    if(e.getSource() instanceof EditControl)
      new EditWidgetEvent(this,false).raise();
  }

  /**
   * Clears the highlight on the control around the edited widget. If editing was cancelled while a
   * new widget is still pending, that widget is removed.
   */
  public void editWidgetFinished(EditValueSetEventRaiser valueSet,
                                 boolean cancelled){
    if(valueSet instanceof Component
       && ((Component)valueSet).getParent() instanceof WidgetResizeControl)
      ((WidgetResizeControl)((Component)valueSet).getParent()).
        selected(false);
    if(cancelled && newWidget!=null)
      removeWidget(newWidget);
  }

  /**
   * Removes every selected Deleteable widget. A full recompile is raised if a deleted widget
   * reporting source errors was among them, or if any slider or switch was deleted.
   */
  public void handleDeleteSelectedEvent(DeleteSelectedEvent e) {
    boolean needsRecompile = false;
    // null stands for an empty selection: nothing to delete
    if(resizeControls==null)
      return;
    // Iterates over a copy because removeWidget goes through remove, which takes each control out
    // of resizeControls during the loop.
    Vector controls = (Vector)resizeControls.clone();
    for(int i=0; i<controls.size(); i++){
      WidgetResizeControl w = ((WidgetResizeControl)controls.elementAt(i));
      if (w.selected() && w.widgetControlled() instanceof Deleteable) {
        removeWidget(w);
        if(w.widgetControlled() instanceof MoreSourceEventRaiser){
          MoreSourceEventRaiser raiser = (MoreSourceEventRaiser)w.widgetControlled();
          if(raiser.errorCount()>0)
            needsRecompile = true;
        }
        if(w.widgetControlled() instanceof SliderWidget
           || w.widgetControlled() instanceof SwitchWidget)
          needsRecompile = true;
      }
    }
    setForegroundControl();
    if(needsRecompile)
      new CompileAllEvent(this).raise();
  }

  private final void removeWidget(WidgetResizeControl widget){
    remove(widget);
  }

  /**
   * The rubber band is XORed off before the normal paint and XORed back on after it.
   */
  public void paint(Graphics g){
    try{
      // hide the selection rect so it doesn't get repainted.
      Rectangle temp = selectionRect;
      oldSelectionRect = selectionRect;
      selectionRect = null;
      drawSelectionRect();
      super.paint(g);
      // show it again
      selectionRect = temp;
      // Cleared so the second drawSelectionRect only draws the current rectangle and erases
      // nothing.
      oldSelectionRect = null;
      drawSelectionRect();
    }
    catch(Exception ex){Exceptions.handle(ex);}
  }

  /**
   * Keeps the selection in step with the children, so a removed control never stays in
   * resizeControls.
   */
  public void remove(Component c){
    super.remove(c);
    if(c instanceof WidgetResizeControl && resizeControls!=null)
      resizeControls.removeElement(c);
  }

  /**
   * Records the creation control that has just become selected, and forgets it when it is
   * deselected. When a control that does not itself create monitors is chosen, a CreateAMonEvent
   * from this container is raised; handleCreateAMonEvent treats that as ending monitor mode.
   */
  public void handleCreationContEvent(CreationContEvent e){
    CreationContEventRaiser r = (CreationContEventRaiser)e.getSource();
    if(r.selected()){
      widgetCreationControl = r;
      if(!(r instanceof CreateAMonEventRaiser))
        new CreateAMonEvent(this).raise();
    }
    else if(r==widgetCreationControl)
      widgetCreationControl = null;
  }

  /**
   * This container's own raiser answers: no active monitor, always selected, and a null agent
   * type, so its events always pass handleCreateAMonEvent's Observer check and reach the branch
   * that ends monitor mode.
   */
  public AgentMonitor activeMonitor(){ return null; }
  public boolean selected(){ return true; }
  public Class agentType(){ return null; }

  // finds a free spot for a widget of the given size, falling back to
  // staggered positions next to the graphics window
  private final Rectangle findLocationOfSize(int width,int height){
    // Free space is searched in the panel minus one shift step of height, with every child's
    // bounds moved up by the margin before being removed. A slot that is found resets the stagger
    // and is moved back down by the margin.
    Rectangle bounds = this.getBounds();
    bounds.height -= AGENT_MONITOR_SHIFT_STEP;
    RectangleManager roptimal =
        new RectangleManager(bounds.width,bounds.height);
    int n = this.getComponentCount();
    for(int i=0; i<n; i++){
      bounds =
          this.getComponent(i).getBounds();
      bounds.y -= AGENT_MONITOR_MARGIN;
      roptimal.extract(bounds);
    }
    bounds = roptimal.findRectOfSize(width,height);
    if(bounds != null){
      xshift = 0;
      yshift = AGENT_MONITOR_MARGIN;
      bounds.y += AGENT_MONITOR_MARGIN ;
      return bounds;
    }
    // Fallback: y starts at the graphics control's top plus yshift and goes down one step per
    // call. When a widget of this height would reach the bottom, y restarts at the margin and the
    // column moves one step left. Example: graphics top 0, panel height 400, height 100: yshift
    // runs 16, 48 ... 272; at 304 it wraps.
    Rectangle world = this.getBounds();
    Rectangle grect = graphics.getParent().getBounds();
    bounds = new Rectangle();

    if(grect.y+height+yshift < world.y+world.height ){
      bounds.y = grect.y + yshift;
      yshift += AGENT_MONITOR_SHIFT_STEP;
    }
    else{
      bounds.y = grect.y + AGENT_MONITOR_MARGIN;
      yshift = AGENT_MONITOR_MARGIN + AGENT_MONITOR_SHIFT_STEP;
      xshift += AGENT_MONITOR_SHIFT_STEP;
    }
    // Right-aligned with an offset of xshift. Example: panel width 600 at x=0, width 150, xshift
    // 32 gives x=418; when x would reach the left edge, the column returns to the right edge and
    // xshift resets.
    bounds.x = world.x + world.width - width - xshift;
    if(bounds.x<= world.x){
      bounds.x = world.x + world.width - width;
      xshift = 0;
    }
    return bounds;
  }

  /**
   * An event from this container, or a repeated event from the current creator that is now
   * deselected, ends monitor mode: the creator and count are cleared and the default cursor
   * returns. A different selected creator takes over: the count continues if it already shows a
   * monitor with an agent and otherwise restarts at 0, and the graphics window shows the monitor
   * cursor. A different unselected creator changes nothing.
   */
  public void handleCreateAMonEvent(CreateAMonEvent e){
    CreateAMonEventRaiser r = (CreateAMonEventRaiser)e.getSource();

    // Creators of the Observer type never start monitor mode.
    if (r.agentType() == Observer.class)
      return;
    if(r!=this
      && (r!=agentMonitorCreator || r.selected())){
      if(r.selected()){
        agentMonitorCreator = r;
        if(r.activeMonitor()!=null && r.activeMonitor().agent()!=null)
          agentMonitorCount++;
        else
          agentMonitorCount = 0;
        graphics.setCursor(agentMonitorCursor);
      }
    }
    else{
      agentMonitorCreator = null;
      agentMonitorCount = 0;
      graphics.setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * Counts the monitor, clears the selection and adds the monitor selected and automatically
   * placed. It is finalised at once, so it does not follow the pointer like a widget placed by a
   * press, and no editor is raised.
   */
  private final void addAgentMonitor(AgentMonitor monitor, Point p){
    agentMonitorCount++;
    unselectWidgets();
    addWidget(monitor,p.x,p.y,true,false);
    if(newWidget!=null){
      newWidget.selected(true);
      newWidget.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      newWidget = null;
    }
  }

  /**
   * Reuses the creator's active monitor by pointing it at the patch; only when there is none is a
   * new PatchMonitor created and placed.
   */
  private final void addPatchMonitor(Patch currentPatch){
    if(agentMonitorCreator!=null && agentMonitorCreator.activeMonitor()!=null)
      ((PatchMonitor)agentMonitorCreator.activeMonitor()).reset(currentPatch);
    else{
      PatchMonitor monitor = new PatchMonitor(nle,currentPatch);
      addAgentMonitor(monitor,new Point(-1,-1));
    }
  }

  /**
   * Same reuse rule as addPatchMonitor, keyed by turtle id.
   */
  private final void addTurtleMonitor(int turtleid){
    if(agentMonitorCreator!=null && agentMonitorCreator.activeMonitor()!=null)
      ((TurtleMonitor)agentMonitorCreator.activeMonitor()).reset(turtleid);
    else{
      TurtleMonitor monitor = new TurtleMonitor(nle,turtleid);
      addAgentMonitor(monitor,new Point(-1,-1));
    }
  }

  /**
   * Reacts only in monitor mode with a non-Observer creator, and among the remaining events only
   * to presses. For a turtle creator, a single turtle on the pressed patch gets a monitor at once,
   * several produce a popup to choose from, and none produce nothing; a patch creator monitors the
   * pressed patch.
   */
  public void handleGraphicsMouseEvent(GraphicsMouseEvent e){
    if(agentMonitorCreator != null
       && agentMonitorCreator.agentType() != Observer.class){
      if(e.exited()){
        // Leaving the graphics window ends monitor mode once at least one monitor was made. Opening
        // the popup makes the pointer leave too, so that one exit is skipped, whether or not an
        // item is then picked.
        if(agentMonitorCount > 0 && !inPopup)
          new CreateAMonEvent(this).raise();
        inPopup = false;
        return;
      }
      else if(!e.pressed()){
        return;
      }
      // The event carries patch coordinates, which the world turns into a Patch.
      Patch currentPatch = nle.world.getPatchAt(e.pxcor(),e.pycor());
      if(agentMonitorCreator.agentType()==Turtle.class && currentPatch.turtlesHere!=null && currentPatch.turtlesHere.size()>0){
        if(currentPatch.turtlesHere.size()>1){
          // several turtles here: let the user pick one
          PopupMenu popupMenu = new PopupMenu();
          MenuItem item;
          for(int i=0;i<currentPatch.turtlesHere.size();i++){
            // actionPerformed parses this label by dropping its first 7 characters, so "Turtle 42"
            // yields id 42; the prefix and the parsing must change together.
            item = new MenuItem("Turtle " + ((Turtle)currentPatch.turtlesHere.elementAt(i)).id);
            item.addActionListener(this);
            popupMenu.add(item);
          }
          // the popup of the previous choice is taken away
          if(turtlePopup!=null)
            remove(turtlePopup);
          turtlePopup = popupMenu;
          add(popupMenu);
          // The event's coordinates are relative to the graphics control, so that control's
          // location is added to show the popup in this panel's coordinates.
          Point p = graphics.getParent().getLocation();
          popupMenu.show(this,p.x + e.getx(),p.y + e.gety());
          inPopup = true;
          return;
        }
        else
          addTurtleMonitor(((Turtle)currentPatch.turtlesHere.elementAt(0)).id);
      }
      else if(agentMonitorCreator.agentType()==Patch.class)
        addPatchMonitor(currentPatch);
    }
  }

  /**
   * Handles choices from the popup. A "Patch" label monitors a null patch; any other label is read
   * as "Turtle " followed by an id. inPopup is cleared so the next exit from the graphics window
   * counts again.
   */
  public void actionPerformed(java.awt.event.ActionEvent e){
    if(e.getSource() instanceof MenuItem){
      MenuItem item = (MenuItem)e.getSource();
      if(item.getLabel().equals("Patch"))
        addPatchMonitor(null);
      else{
        Integer turtleid = new Integer(item.getLabel().substring(7));
        addTurtleMonitor(turtleid.intValue());
      }
      inPopup = false;
    }
  }

  /**
   * Entries hold the type at index 0 and x and y at indexes 1 and 2 as decimal strings truncated
   * to int (for example "12.7" gives 12); entries with three or fewer elements and unknown types
   * are ignored. The graphics window and command center already exist, so they are reloaded and
   * moved in place; every other type is built, loaded, clamped and added unselected at its saved
   * size.
   */
  void loadWidget(Vector v){
    try{
      if(v!=null && 2<v.size()){
        int x=(int)Double.valueOf((String)v.elementAt(1)).doubleValue();
        int y=(int)Double.valueOf((String)v.elementAt(2)).doubleValue();
        String type = (String)v.elementAt(0);
        if(type.equals("GRAPHICS-WINDOW")){
          graphics.load(v);
          enforceMinimumAndMaximumWidgetSizes(graphics);
          graphics.getParent().setLocation(x,y);
          // Passing true for both newWidget and loadingWidget makes each helper store the
          // just-loaded values as references at zoom 1.0 and then rescale to the current zoom. The
          // command center branch below does the same for location and size only.
          zoomWidgetLocation((WidgetResizeControl)graphics.getParent(), true, true, 1.0, zoomFactor);
          zoomWidgetSize((WidgetResizeControl)graphics.getParent(), true, true, 1.0, zoomFactor);
          zoomWidgetFont((WidgetResizeControl)graphics.getParent(), true, true, 1.0, zoomFactor);

        }
        else if(type.equals("CC-WINDOW")){
          wCC.load(v);
          enforceMinimumAndMaximumWidgetSizes(wCC);
          wCC.getParent().setLocation(x,y);
          zoomWidgetLocation((WidgetResizeControl)wCC.getParent(), true, true, 1.0, zoomFactor);
          zoomWidgetSize((WidgetResizeControl)wCC.getParent(), true, true, 1.0, zoomFactor);
        }
        else if(type.equals("MONITOR")){
          MonitorWidget monitor = new MonitorWidget();
          monitor.load(v);
          enforceMinimumAndMaximumWidgetSizes(monitor);
          addWidget(monitor,x,y,false,true);
        }
        else if(type.equals("PLOT")){
          // Plots are created through the engine's graph manager rather than constructed directly.
          GraphWidget graph =
              nle.graphManager.createUntitledGraph();
          graph.load(v);
              enforceMinimumAndMaximumWidgetSizes(graph);
          addWidget(graph,x,y,false,true);
        }
        else if(type.equals("SLIDER")){
          SliderWidget slider = new SliderWidget();
          slider.load(v);
          enforceMinimumAndMaximumWidgetSizes(slider);
          addWidget(slider,x,y,false,true);
        }
        else if(type.equals("SWITCH")){
          SwitchWidget switchW = new SwitchWidget();
          switchW.load(v);
          enforceMinimumAndMaximumWidgetSizes(switchW);
          addWidget(switchW,x,y,false,true);
        }
        else if(type.equals("TEXTBOX")){
          TextBoxWidget textBox = new TextBoxWidget();
          textBox.load(v);
          enforceMinimumAndMaximumWidgetSizes(textBox);
          addWidget(textBox,x,y,false,true);
        }
        else if(type.equals("TI-83+")){
          FUI_TI fuiti = new FUI_TI();
          fuiti.load(v);
          enforceMinimumAndMaximumWidgetSizes(fuiti);
          addWidget(fuiti,x,y,false,true);
        }
        else if(type.equals("BUTTON")){
          SaveableButtonWidget button = new SaveableButtonWidget();
          button.load(v);
          enforceMinimumAndMaximumWidgetSizes(button);
          addWidget(button,x,y,false,true);
        }
      }
    }
    catch(Exception ex){Exceptions.handle(ex);}
  }

  /**
   * Clears the interface before a model loads: selection, saved widgets, command center contents
   * and zoom references. Synchronising on this keeps it from overlapping the load, zoom and dirty
   * handlers.
   */
  public void handleLoadBeginEvent(LoadBeginEvent e){
    synchronized(this){
      unselectWidgets();
      removeExistingWidgets();
      wCC.clear();
      forgetAllZoomInfo();
    }
  }

  /**
   * The panel stays hidden while every entry is loaded. Each loadWidget call handles its own
   * exceptions, so a bad entry does not stop the rest. The finally block shows the panel again
   * even when there is no raiser or no list.
   */
  public void handleLoadWidgetsEvent(LoadWidgetsEvent e){
    try{
      synchronized(this){
        LoadWidgetsEventRaiser r = (LoadWidgetsEventRaiser)e.getSource();
        if(r!=null){
          Vector v = r.LoadWidgets();
          if(v!=null){
            setVisible(false);
            for(Enumeration enumeration=v.elements();
                enumeration.hasMoreElements();)
              loadWidget((Vector)enumeration.nextElement());
          }
        }
      }
    }
    finally{
      setVisible(true);
    }
  }

  private final void removeExistingWidgets(){
    try{
      // halt any currently running jobs
      new RemoveAllJobsEvent(this).raise();
      // Works from a snapshot of the children, since removing controls changes the live list.
      Component[] comps = this.getComponents();
      setVisible(false);
      for(int i=0; comps.length!=i; i++){
        if(comps[i] instanceof WidgetResizeControl){
          WidgetResizeControl control = (WidgetResizeControl)comps[i];
          // the graphics window and the command center are kept
          if(control.widgetControlled() instanceof Saveable
             && !(control.widgetControlled() instanceof GraphicsWindow)
             && !(control.widgetControlled() instanceof RCCWidget)
             )
            removeWidget(control);
        }
      }
    }
    catch(Exception ex){Exceptions.handle(ex);}
    finally{
      // shown again: a model without widgets raises no LoadWidgetsEvent
      setVisible(true);
    }
  }

  /**
   * Clamps a loaded widget's size between its minimum and maximum sizes, skipping a null maximum
   * and any maximum dimension of zero or less. Example: saved 30x200, minimum 50x20, maximum
   * 400x100 gives 50x100. setSize is called only if something changed.
   */
  private final void enforceMinimumAndMaximumWidgetSizes(Component component) {
    Dimension size = component.getSize();
    boolean changed = false;
    Dimension minimumSize = component.getMinimumSize();
    if(size.width < minimumSize.width)
      { size.width = minimumSize.width; changed = true; }
    if(size.height < minimumSize.height)
      { size.height = minimumSize.height; changed = true; }
    Dimension maximumSize = component.getMaximumSize();
    if(maximumSize != null) {
      if(size.width > maximumSize.width && maximumSize.width > 0)
        { size.width = maximumSize.width; changed = true; }
      if(size.height > maximumSize.height && maximumSize.height > 0)
        { size.height = maximumSize.height; changed = true; }
    }
    if(changed)
      component.setSize(size);
  }

  /**
   * Clears the selection, then rescales every widget to the raiser's zoom factor.
   */
  public void handleZoomEvent(ZoomEvent e){
    synchronized(this){
      unselectWidgets();
      ZoomEventRaiser r = (ZoomEventRaiser)e.getSource();
      zoomWidgets(r.zoomFactor());
    }
  }

  /**
   * A changed widget has its zoom references checked, so edits made by the user are not undone by
   * the next zoom.
   */
  public void handleDirtyEvent(DirtyEvent e){
    synchronized(this){
      DirtyEventRaiser r = (DirtyEventRaiser)e.getSource();
      if(r instanceof Component){
        updateZoomInfo((Component)r);
      }
    }
  }

  /**
   * Rescales every control from the current zoomFactor to newZoom. zoomFactor is updated only
   * after the loop, because widgets without stored references use it as their old zoom.
   */
  private final synchronized void zoomWidgets(double newZoom){
    try{
      setVisible(false);
      Component[] comps = this.getComponents();
      for(int i=0; i<comps.length; i++){
        if(comps[i] instanceof WidgetResizeControl){
          WidgetResizeControl control = (WidgetResizeControl)comps[i];
          zoomWidget(control, false, false, zoomFactor, newZoom);
        }
      }
      zoomFactor = newZoom;
    }
    catch(Exception ex){Exceptions.handle(ex);}
    finally{
      setVisible(true);
    }
  }

  /**
   * Does nothing when the zoom is unchanged. Otherwise the widget is hidden while its size,
   * location and font change, and the finally block shows it again even if scaling fails.
   */
  private final void zoomWidget(WidgetResizeControl control, boolean newWidget,
      boolean loadingWidget, double oldZoom, double newZoom) {
    if(oldZoom == newZoom) return;

    Component component = null;
    try{
      component = control.widgetControlled();
      component.setVisible(false);
      zoomWidgetSize(control, newWidget, loadingWidget, oldZoom, newZoom);
      zoomWidgetLocation(control, newWidget, loadingWidget, oldZoom, newZoom);
      zoomWidgetFont(control, newWidget, loadingWidget, oldZoom, newZoom);
    }
    catch(Exception ex){Exceptions.handle(ex);}
    finally{
      if(component != null)
        component.setVisible(true);
    }
  }

  /**
   * The first time a widget is seen, its current size at oldZoom becomes the reference, stored
   * unless it is a new, non-loaded widget. Later zooms always scale from that reference, so
   * rounding does not build up: a width of 101 at 1.0 becomes 152 at 1.5 and returns to 101,
   * whereas scaling 152 back would give 102.
   */
  private final void zoomWidgetSize(WidgetResizeControl control,
                                    boolean newWidget,
                                    boolean loadingWidget,
                                    double oldZoom, double newZoom){
    Component component = control.widgetControlled();
    Dimension originalSize = (Dimension)sizes.get(component);
    Double originalZoom = (Double)sizeZooms.get(component);
    if(originalSize == null){
      originalSize = component.getSize();
      originalZoom = new Double(oldZoom);
      if(!newWidget || loadingWidget){
        sizes.put(component, originalSize);
        sizeZooms.put(component, originalZoom);
      }
    }
    if(!newWidget || loadingWidget)
      control.setSize(zoomSize(originalSize,
                               originalZoom.doubleValue(),
                               newZoom));
    // The control lays out its child on every call, even when its size is left alone.
    control.doLayout();
  }

  /**
   * Scales by newZoom/oldZoom and rounds up. Example: 75x40 from 1.0 to 1.25 gives 93.75, so 94,
   * by 50.
   */
  Dimension zoomSize(Dimension originalSize,
                     double oldZoom,
                     double newZoom){
    return new Dimension
        ((int)Math.ceil(originalSize.width * newZoom / oldZoom),
         (int)Math.ceil(originalSize.height * newZoom / oldZoom));
  }

  /**
   * Converts a size given at zoom 1.0 to the current zoom.
   */
  Dimension zoomSize(Dimension originalSize){
    return zoomSize(originalSize, 1.0, zoomFactor);
  }

  /**
   * Same reference scheme as zoomWidgetSize, using the control's unselected location.
   */
  private final void zoomWidgetLocation(WidgetResizeControl control,
                                        boolean newWidget,
                                        boolean loadingWidget,
                                        double oldZoom,
                                        double newZoom){
    Component component = control.widgetControlled();
    Point originalLocation = (Point)locations.get(component);
    Double originalZoom = (Double)locationZooms.get(component);
    if(originalLocation == null){
      originalLocation = control.getUnselectedLocation();
      originalZoom = new Double(oldZoom);
      if(!newWidget || loadingWidget){
        locations.put(component, originalLocation);
        locationZooms.put(component, originalZoom);
      }
    }

    if(!newWidget || loadingWidget)
      control.setLocation(zoomLocation(originalLocation,
                                      originalZoom.doubleValue(),
                                      newZoom));
  }

  private final Point zoomLocation(Point originalLocation,double oldZoom,double newZoom){

    // Rounds up like zoomSize. Example: (100,33) from 1.0 to 1.5 gives (150,50), since 49.5 rounds
    // up to 50.
    return new Point((int)Math.ceil(originalLocation.x * newZoom / oldZoom),
                     (int)Math.ceil(originalLocation.y * newZoom / oldZoom));
  }


  /**
   * Agent monitors keep their font at every zoom. The reference font is stored except for a
   * graphics window that is new and not loaded. Scaling uses newZoom over the stored zoom: size 12
   * stored at 1.0 becomes 15 at 1.25 and ceil(9.6)=10 at 0.8.
   */
  private final void zoomWidgetFont(WidgetResizeControl control,
                                    boolean newWidget,
                                    boolean loadingWidget,
                                    double oldZoom,
                                    double newZoom){
    Component component = control.widgetControlled();
    if(component instanceof AgentMonitor)
      return;
    Font originalFont = (Font)fonts.get(component);
    Double originalZoom = (Double)fontZooms.get(component);
    if(originalFont == null){
      originalFont = component.getFont();
      originalZoom = new Double(oldZoom);
      if(!(component instanceof GraphicsWindow) || !newWidget || loadingWidget){
        fonts.put(component, originalFont);
        fontZooms.put(component, originalZoom);
      }
    }
    // the command center and plots also scale the fonts of their children
    boolean recursive = component instanceof RCCWidget || component instanceof GraphWidget;
    scaleComponentFont(control.widgetControlled(),
                       originalFont,
                       newZoom / originalZoom.doubleValue(),
                       recursive);
    // A recursive rescale changes the fonts of child components, so the control is validated to
    // lay them out again.
    if(recursive)
      control.validate();
  }

  /**
   * Keeps the current font's name and style and takes its size from the reference font times zoom.
   * The component is invalidated first so its layout is recomputed. When recursive, every
   * descendant gets the size worked out from the parent's reference font, so all of them end up
   * the same size.
   */
  private final void scaleComponentFont(Component component,
                                        Font originalFont,
                                        double zoom,
                                        boolean recursive){
    Font currentFont = component.getFont();
    component.invalidate();
    component.setFont
    (new Font(currentFont.getName(),
              currentFont.getStyle(),
              (int)Math.ceil(originalFont.getSize() * zoom)));
    if(recursive && component instanceof Container){
      Container container = (Container)component;
      Component[] comps = container.getComponents();
      for(int i=0; i<comps.length; i++)
        scaleComponentFont(comps[i], originalFont, zoom, true);
    }
  }

  // clears all stored zoom data except the command center's font
  private final void forgetAllZoomInfo(){
    // Fresh tables replace the old ones rather than being emptied in place.
    sizes = new Hashtable();
    sizeZooms = new Hashtable();
    locations = new Hashtable();
    locationZooms = new Hashtable();
    // The command center survives loads and loadWidget does not re-zoom its font, so its earlier
    // font reference and zoom are carried over.
    Object originalCCFont = fonts.get(wCC);
    Object originalCCFontZoom = fontZooms.get(wCC);
    fonts = new Hashtable();
    fontZooms = new Hashtable();
    if(originalCCFont != null)
      fonts.put(wCC, originalCCFont);
    if(originalCCFontZoom != null)
      fontZooms.put(wCC, originalCCFontZoom);
  }

  // drops stored zoom data that no longer matches the component
  private final void updateZoomInfo(Component component){
    java.awt.Container parent = component.getParent();
    if(parent instanceof WidgetResizeControl){

      WidgetResizeControl control = (WidgetResizeControl)parent;

      // The stored size, scaled to the current zoom, is compared with the real size; a mismatch
      // means the size was changed some other way, so the reference is dropped and the next zoom
      // takes the current size instead.
      Dimension storedSize = (Dimension)sizes.get(component);
      if(storedSize != null
         && !component.getSize().equals(zoomSize(storedSize,
                                                 ((Double)sizeZooms.get(component)).doubleValue(),
                                                 zoomFactor)))
        {
        sizes.remove(component);
        sizeZooms.remove(component);
      }

      Point storedLocation = (Point)locations.get(component);
      if(storedLocation!=null
         && !control.getUnselectedLocation().equals
             (zoomLocation(storedLocation,
                           ((Double)locationZooms.get(component)).doubleValue(),zoomFactor))){
        locations.remove(component);
        locationZooms.remove(component);
      }

      // The graphics window's font reference is always dropped on a change, so its next font
      // rescale starts from its current font.
      if(component instanceof GraphicsWindow){
        fonts.remove(component);
        fontZooms.remove(component);
      }
    }
  }

  public static String boundsString(Component comp) {
    StringBuffer buf = new StringBuffer();
    Rectangle r = comp.getBounds();
    // if comp is part of a WidgetResizeControl, x and y coordinates are
    // relative to it -- we need to get absolute coordinates
    Component parent = comp.getParent();
    if(parent != null) {
      r.x += comp.getParent().getLocation().x;
      r.y += comp.getParent().getLocation().y;
    }
    // if the comp belongs to an InterfaceWidgetContainer, we want the
    // unzoomed coordinates
    InterfaceWidgetContainer iWC = null;
    if(parent instanceof InterfaceWidgetContainer)
      iWC = (InterfaceWidgetContainer)parent;
    else if(parent != null && parent.getParent() instanceof InterfaceWidgetContainer)
      iWC = (InterfaceWidgetContainer)parent.getParent();
    if(iWC != null) {
      Point originalLocation =
          (Point)iWC.locations.get(comp);
      Point unzoomedLocation;
      if(originalLocation == null)
        unzoomedLocation = iWC.zoomLocation
            (r.getLocation(), iWC.zoomFactor, 1.0);
      else
        unzoomedLocation = iWC.zoomLocation
            (originalLocation,
             ((Double)iWC.locationZooms.get(comp)).doubleValue(),
             1.0);
      Dimension originalSize = (Dimension)iWC.sizes.get(comp);
      Dimension unzoomedSize;
      if(originalSize == null)
        unzoomedSize = iWC.zoomSize
            (r.getSize(), iWC.zoomFactor, 1.0);
      else
        unzoomedSize = iWC.zoomSize
            (originalSize,
             ((Double)iWC.sizeZooms.get(comp)).doubleValue(),
             1.0);
      r = new Rectangle(unzoomedLocation, unzoomedSize);
    }
    buf.append(r.x + "\n");
    buf.append(r.y + "\n");
    buf.append((r.x + r.width) + "\n");
    buf.append((r.y + r.height) + "\n");
    return new String(buf);
  }

  /**
   * Sizes a widget from the left, top, right and bottom lines (1-4) of its saved block, the
   * lines boundsString writes.
   */
  public static void sizeFromBounds(Component comp, Vector v) {
    // Example: lines "10", "20", "110", "70" give size 100x50; each value is truncated before
    // subtracting.
    comp.setSize((int)Double.valueOf((String)v.elementAt(3)).doubleValue()
                 - (int)Double.valueOf((String)v.elementAt(1)).doubleValue(),
                 (int)Double.valueOf((String)v.elementAt(4)).doubleValue()
                 - (int)Double.valueOf((String)v.elementAt(2)).doubleValue());
  }

  // returns the font size of comp as it would be at zoom factor 1.0
  public static int saveFont(Component comp) {
    // Works from the stored reference when there is one: size 15 stored at 1.25 gives 12.
    // Otherwise the current size is divided by zoomFactor: 15 at 2.0 gives ceil(7.5)=8. Outside a
    // container the current size is returned as is.
    Component parent = comp.getParent();
    InterfaceWidgetContainer iWC = null;
    if(parent instanceof InterfaceWidgetContainer)
      iWC = (InterfaceWidgetContainer)parent;
    else if(parent.getParent() instanceof InterfaceWidgetContainer)
      iWC = (InterfaceWidgetContainer)parent.getParent();
    int size = comp.getFont().getSize();
    if(iWC != null){   //get the original size, if possible
      Font originalFont = (Font)iWC.fonts.get(comp);
      Double originalZoom = (Double)iWC.fontZooms.get(comp);
      if(originalFont != null)
        size = (int)Math.ceil(originalFont.getSize() / originalZoom.doubleValue());
      else
        size = (int)Math.ceil(size / iWC.zoomFactor); //nope, just do the best we can
    }
    return size;
  }

  /**
   * Keeps the engine and chooses the monitor cursor; the graphics window is created only when
   * addNotify runs.
   */
  public InterfaceWidgetContainer(Engine nle){
    this.nle = nle;
    setupAgentMonitorCursor();
  }
}
