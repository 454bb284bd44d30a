package nLogo.window;

import java.awt.FontMetrics;
import java.awt.Graphics;

import nLogo.agent.Agent;
import nLogo.agent.AgentSet;
import nLogo.agent.Dump;
import nLogo.agent.NullLabel;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.agent.World;
import nLogo.shapes.TurtleDrawer;
import nLogo.util.Exceptions;

/**
 * Paints the world's patches, turtles and labels into a Graphics at a given patch size. Both paint
 * methods are synchronized: the job thread paints dirty patches while the AWT thread repaints.
 */
public class GraphicsPainter {
  // indices of the label variables (agents map): patch PLABEL, PLABEL-COLOR; turtle LABEL, LABEL-COLOR
  private static final int PLABEL = 3, PLABEL_COLOR = 4, LABEL = 7, LABEL_COLOR = 8;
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
    paintPatches(g, patchWidth, false);
  }

  /** Paints only the patches changed since they were last painted. */
  public synchronized void paintDirtyPatches(Graphics g, double patchWidth) {
    if (g != null) paintPatches(g, patchWidth, true);
  }

  private void paintPatches(Graphics g, double w, boolean dirtyOnly) {
    World world = nle.world;
    AgentSet patches = world.patches();
    if (patches == null) return;
    Agent[] agents = patches.agents();
    int edgeX = world.screenEdgeX(), edgeY = world.screenEdgeY();
    // cached shapes are patchLength() big
    boolean useCache = w == patchLength();
    for (int i = 0; i < patches.max() && i < agents.length; i++) {
      Patch patch = (Patch) agents[i];
      if (patch == null || (dirtyOnly && !patch.dirty)) continue;
      // cleared first, so a change made while painting marks it again
      patch.dirty = false;
      try {
        int col = patch.pxcor() + edgeX, row = edgeY - patch.pycor();
        int x = (int) Math.round(col * w), y = (int) Math.round(row * w);
        int cw = (int) Math.round((col + 1) * w) - x, ch = (int) Math.round((row + 1) * w) - y;
        paintPatch(g, patch, x, y, cw, ch, useCache);
      }
      catch (Exception ex) {
        Exceptions.handle(ex);
      }
    }
  }

  private void paintPatch(Graphics g, Patch patch, int x, int y, int cw, int ch, boolean useCache) {
    g.setColor(patch.pcColorRounded);
    g.fillRect(x, y, cw, ch);
    // a copy, since the job thread may move turtles meanwhile
    Object[] turtles = patch.turtlesHere.toArray();
    for (int i = 0; i < turtles.length; i++)
      turtleDrawer.paintTurtle(g, x, y, cw, ch, patch, (Turtle) turtles[i], useCache);
    for (int i = 0; i < turtles.length; i++)
      paintLabel(g, (Turtle) turtles[i], LABEL, LABEL_COLOR, x, y, cw, ch);
    paintLabel(g, patch, PLABEL, PLABEL_COLOR, x, y, cw, ch);
  }

  // a label ends at the right edge of the cell, on its bottom line
  private void paintLabel(Graphics g, Agent agent, int label, int labelColor,
                          int x, int y, int cw, int ch) {
    Object[] variables = agent.variables;
    if (variables == null || variables.length <= labelColor) return;
    Object value = variables[label];
    if (value == null || value instanceof NullLabel) return;
    String text = Dump.logoObject(value);
    if (text.equals("")) return;
    Object color = variables[labelColor];
    g.setColor(color instanceof Number
               ? nLogo.agent.Color.getColor(((Number) color).doubleValue()) : java.awt.Color.white);
    g.setFont(graphicsWindow.getFont());
    FontMetrics fm = g.getFontMetrics();
    g.drawString(text, x + cw - fm.stringWidth(text) - 1, y + ch - fm.getDescent());
  }
}
