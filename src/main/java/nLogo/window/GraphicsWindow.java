/*
 * Shows the engine's world as a grid of patches and keeps the settings that size it: the two
 * screen edges, the patch size and the font size. Edits and loads set these fields, then
 * applyToWorld clamps them, pushes the edges into the world under the compiler lock and rebuilds
 * the painter's turtle shape cache. Painting, dirty-patch updates and mouse-to-patch conversion
 * all use patchWidth. save and load share one line order, and the model name follows load-begin
 * and model-saved events.
 */
package nLogo.window;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import nLogo.awt.Saveable;
import nLogo.awt.WidgetPanel;
import nLogo.event.AddShapeEvent;
import nLogo.event.AddShapeEventHandler;
import nLogo.event.AddShapeEventRaiser;
import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.GraphicsMouseEvent;
import nLogo.event.GraphicsMouseEventRaiser;
import nLogo.event.LoadBeginEvent;
import nLogo.event.LoadBeginEventHandler;
import nLogo.event.LoadBeginEventRaiser;
import nLogo.event.ModelSavedEvent;
import nLogo.event.ModelSavedEventHandler;
import nLogo.event.RemoveShapeEvent;
import nLogo.event.RemoveShapeEventHandler;
import nLogo.event.RemoveShapeEventRaiser;
import nLogo.util.Exceptions;
import nLogo.window.properties.DoubleEditor;
import nLogo.window.properties.IntegerEditor;
import nLogo.window.properties.PropertyDescription;

/**
 * The world view. Not Deleteable: it is created once by the interface, saved first
 * (GRAPHICS-WINDOW block) and kept across loads.
 */
public class GraphicsWindow extends WidgetPanel
  implements Saveable, EditValueSetEventRaiser, DirtyEventRaiser, AddShapeEventRaiser,
             RemoveShapeEventRaiser, GraphicsMouseEventRaiser, LoadBeginEventHandler,
             ModelSavedEventHandler, AddShapeEventHandler, RemoveShapeEventHandler {
  private final Engine nle;
  private final GraphicsPainter painter;
  private int screenEdgeX = 10;
  private int screenEdgeY = 10;
  private double patchSize = 10.0;
  private String currentModelName = "NewModel";

  public GraphicsWindow(Engine nle) {
    this.nle = nle;
    painter = new GraphicsPainter(this, nle);
    setBackground(InterfaceColors.GRAPHICS_BACKGROUND);
  }

  public GraphicsPainter painter() { return painter; }

  public int screenEdgeX() { return screenEdgeX; }
  /**
   * The setters only store the value; the world sees it when editFinished or load calls
   * applyToWorld.
   */
  public void screenEdgeX(int screenEdgeX) { this.screenEdgeX = screenEdgeX; }
  public int screenEdgeY() { return screenEdgeY; }
  public void screenEdgeY(int screenEdgeY) { this.screenEdgeY = screenEdgeY; }
  public double patchSize() { return patchSize; }
  public void patchSize(double patchSize) { this.patchSize = patchSize; }

  public int fontSize() { return getFont().getSize(); }

  public void fontSize(int fontSize) {
    setFont(new Font(getFont().getName(), getFont().getStyle(), fontSize));
  }

  /** The bare file name of the current model, "NewModel" at first. */
  public String getCurrentModelName() { return currentModelName; }

  /**
   * The event's source must be a LoadBeginEventRaiser; getName drops the directories, so
   * /models/Ants.nlogo is kept as Ants.nlogo.
   */
  public void handleLoadBeginEvent(LoadBeginEvent e) {
    currentModelName =
        new java.io.File(((LoadBeginEventRaiser) e.getSource()).modelName()).getName();
  }

  public void handleModelSavedEvent(ModelSavedEvent e) {
    currentModelName = new java.io.File(e.filePath()).getName();
  }

  // the shapes manager changed a shape: turtles are drawn again with the result
  public void handleAddShapeEvent(AddShapeEvent e) { repaint(); }

  public void handleRemoveShapeEvent(RemoveShapeEvent e) { repaint(); }

  public void paint(Graphics g) {
    painter.paintAllPatches(g, patchWidth());
  }

  /** Paints the dirty patches; called from the job thread through Engine.updateDisplay. */
  public void updateDisplay() {
    // getGraphics gives null while the window is not displayable, and then nothing is drawn; the
    // context taken here is disposed here.
    Graphics g = getGraphics();
    if (g != null) {
      painter.paintDirtyPatches(g, patchWidth());
      g.dispose();
    }
  }

  // the patch size shown: the world fills the window, which zooming and resizing scale
  private double patchWidth() {
    // Before layout the size is zero, so the stored patch size is used. With world edges 10 and
    // 10, a 220 by 210 window gives min(220/21, 210/21) = 10, so 10; a 420 by 420 window gives 20.
    if (getWidth() <= 0 || getHeight() <= 0) return patchSize;
    double w = Math.min((double) getWidth() / (2 * nle.world.screenEdgeX() + 1),
                        (double) getHeight() / (2 * nle.world.screenEdgeY() + 1));
    // at the saved size this is exactly patchSize, and cached turtle shapes are used
    return Math.abs(w - patchSize) < 0.5 ? patchSize : w;
  }

  /**
   * Edges 10 and 10 with patch size 10 give (2*10+1)*10 = 210 by 210 pixels; a fractional product
   * is truncated.
   */
  public Dimension getPreferredSize() {
    return new Dimension((int) ((2 * screenEdgeX + 1) * patchSize),
                         (int) ((2 * screenEdgeY + 1) * patchSize));
  }

  public void mousePressed(java.awt.event.MouseEvent e) {
    raiseMouseEvent(e, true, false);
  }

  public void mouseExited(java.awt.event.MouseEvent e) {
    raiseMouseEvent(e, false, true);
  }

  private void raiseMouseEvent(java.awt.event.MouseEvent e, boolean pressed, boolean exited) {
    double w = patchWidth();
    // Columns count from the left, rows from the top, so pycor grows upward as y shrinks. With
    // width 10 and world edges 10, x = 0 gives pxcor -10, x = 209 gives 10, and y = 0 gives pycor
    // 10.
    int pxcor = (int) Math.floor(e.getX() / w) - nle.world.screenEdgeX();
    int pycor = nle.world.screenEdgeY() - (int) Math.floor(e.getY() / w);
    new GraphicsMouseEvent(this, e.getX(), e.getY(), pxcor, pycor, pressed, exited).raise();
  }

  public Vector propertySet() {
    Vector v = new Vector();
    v.addElement(new PropertyDescription("screenEdgeX", "Screen edge x", IntegerEditor.class, -1, true));
    v.addElement(new PropertyDescription("screenEdgeY", "Screen edge y", IntegerEditor.class, 0, false));
    v.addElement(new PropertyDescription("patchSize", "Patch size", DoubleEditor.class, -1, false));
    v.addElement(new PropertyDescription("fontSize", "Font size", IntegerEditor.class, 0, false));
    return v;
  }

  public String setType() { return "Graphics Window"; }

  /** The world takes the new edges, and the window the size they give. */
  public void editFinished() {
    // Clamping and pushing into the world come before sizing, so the preferred size uses the
    // clamped values; inside a WidgetResizeControl that parent is resized instead.
    applyToWorld();
    if (getParent() instanceof WidgetResizeControl)
      getParent().setSize(getParent().getPreferredSize());
    else
      setSize(getPreferredSize());
    new DirtyEvent(this).raise();
    repaint();
  }

  // the world gets this window's edges; the turtle shape cache starts again at the patch size
  private void applyToWorld() {
    // Negative edges become 0 and a patch size below 1 becomes 1, e.g. 0.5 becomes 1.
    if (screenEdgeX < 0) screenEdgeX = 0;
    if (screenEdgeY < 0) screenEdgeY = 0;
    if (patchSize < 1) patchSize = 1;
    // Both edges are set and the world reallocated as one step under the compiler lock, so no
    // other holder of the lock sees half the change.
    synchronized (nle.compilerLock) {
      nle.world.screenEdgeX(screenEdgeX);
      nle.world.screenEdgeY(screenEdgeY);
      nle.world.realloc();
    }
    painter.turtleDrawer.resetCache(true);
    painter.turtleDrawer.shapeCache = painter.turtleDrawer.realloc(null);
  }

  public String save() {
    try {
      // load reads elements 1 to 4 as the bounds, 5 to 7 as the edges and patch size and 8 as the
      // font size, so boundsString must give four lines and saveFont one integer line.
      return "GRAPHICS-WINDOW\n" + InterfaceWidgetContainer.boundsString(this)
          + screenEdgeX + "\n" + screenEdgeY + "\n" + patchSize + "\n"
          + InterfaceWidgetContainer.saveFont(this) + "\n";
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
      return "";
    }
  }

  /** Reads a GRAPHICS-WINDOW block into this window and the world. */
  public Object load(Vector v) {
    try {
      // A missing, short or differently headed block changes nothing; the window is still
      // returned.
      if (v != null && 8 < v.size() && "GRAPHICS-WINDOW".equals(v.elementAt(0))) {
        screenEdgeX = Integer.parseInt((String) v.elementAt(5));
        screenEdgeY = Integer.parseInt((String) v.elementAt(6));
        patchSize = Double.valueOf((String) v.elementAt(7)).doubleValue();
        fontSize(Integer.parseInt((String) v.elementAt(8)));
        applyToWorld();
        // Each bound is truncated separately before subtracting, e.g. left 0 and right 210.0 give
        // a width of 210.
        int width = (int) Double.valueOf((String) v.elementAt(3)).doubleValue()
            - (int) Double.valueOf((String) v.elementAt(1)).doubleValue();
        int height = (int) Double.valueOf((String) v.elementAt(4)).doubleValue()
            - (int) Double.valueOf((String) v.elementAt(2)).doubleValue();
        if (getParent() instanceof WidgetResizeControl)
          getParent().setSize(width, height);
        else
          setSize(width, height);
      }
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
    return this;
  }
}
