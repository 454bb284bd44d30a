package nLogo.window;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import nLogo.awt.Saveable;
import nLogo.awt.WidgetPanel;
import nLogo.event.AddShapeEventRaiser;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.GraphicsMouseEventRaiser;
import nLogo.event.LoadBeginEvent;
import nLogo.event.LoadBeginEventHandler;
import nLogo.event.LoadBeginEventRaiser;
import nLogo.event.ModelSavedEvent;
import nLogo.event.ModelSavedEventHandler;
import nLogo.event.RemoveShapeEventRaiser;

/**
 * The world view. Not Deleteable: it is created once by the interface, saved first
 * (GRAPHICS-WINDOW block) and kept across loads.
 */
public class GraphicsWindow extends WidgetPanel
  implements Saveable, EditValueSetEventRaiser, DirtyEventRaiser, AddShapeEventRaiser,
             RemoveShapeEventRaiser, GraphicsMouseEventRaiser, LoadBeginEventHandler,
             ModelSavedEventHandler {
  private final Engine nle;
  private final GraphicsPainter painter;
  private int screenEdgeX = 10;
  private int screenEdgeY = 10;
  private double patchSize = 10.0;
  private String currentModelName = "NewModel";

  public GraphicsWindow(Engine nle) {
    this.nle = nle;
    painter = new GraphicsPainter(this, nle);
  }

  public GraphicsPainter painter() { return painter; }

  public int screenEdgeX() { return screenEdgeX; }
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

  public void handleLoadBeginEvent(LoadBeginEvent e) {
    currentModelName =
        new java.io.File(((LoadBeginEventRaiser) e.getSource()).modelName()).getName();
  }

  public void handleModelSavedEvent(ModelSavedEvent e) {
    currentModelName = new java.io.File(e.filePath()).getName();
  }

  public void paint(Graphics g) {
    painter.paintAllPatches(g, patchSize);
  }

  /** Paints the dirty patches; called from the job thread through Engine.updateDisplay. */
  public void updateDisplay() {
    Graphics g = getGraphics();
    if (g != null) {
      painter.paintDirtyPatches(g, patchSize);
      g.dispose();
    }
  }

  public Dimension getPreferredSize() {
    return new Dimension((int) ((2 * screenEdgeX + 1) * patchSize),
                         (int) ((2 * screenEdgeY + 1) * patchSize));
  }

  public void mousePressed(java.awt.event.MouseEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void mouseExited(java.awt.event.MouseEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public Vector propertySet() {
    throw new UnsupportedOperationException("skeleton");
  }

  public String setType() { return "Graphics Window"; }

  public void editFinished() {
    throw new UnsupportedOperationException("skeleton");
  }

  public String save() {
    throw new UnsupportedOperationException("skeleton");
  }

  public Object load(Vector v) {
    throw new UnsupportedOperationException("skeleton");
  }
}
