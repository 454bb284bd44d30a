package nLogo.window;

import java.awt.Graphics;

import nLogo.shapes.TurtleDrawer;

/**
 * Paints the world's patches, turtles and labels into a Graphics at a given patch size. Both paint
 * methods are synchronized: the job thread paints dirty patches while the AWT thread repaints.
 */
public class GraphicsPainter {
  public TurtleDrawer turtleDrawer;
  private final GraphicsWindow graphicsWindow;
  private final Engine nle;

  public GraphicsPainter(GraphicsWindow graphicsWindow, Engine nle) {
    this.graphicsWindow = graphicsWindow;
    this.nle = nle;
    turtleDrawer = new TurtleDrawer(this, nle.shapeList);
  }

  public GraphicsWindow graphicsWindow() { return graphicsWindow; }

  /** The window's patch size; the turtle cache cells are this big. */
  public double patchLength() { return graphicsWindow.patchSize(); }

  public synchronized void paintAllPatches(Graphics g, double patchWidth) {
    throw new UnsupportedOperationException("skeleton");
  }

  public synchronized void paintDirtyPatches(Graphics g, double patchWidth) {
    throw new UnsupportedOperationException("skeleton");
  }
}
