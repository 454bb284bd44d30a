package nLogo.window.graphing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import nLogo.awt.WidgetPanel;

/**
 * A pen of a plot: its points, colour, mode (0 line, 1 bar, 2 point) and x interval. As a
 * component it is the pen's entry in the legend (GraphPenList).
 */
public class GraphPen extends WidgetPanel implements Cloneable {
  private final GraphPlot plot;
  private Color color = Color.black;
  private int plotPenMode = 0;
  private double plotInterval = 1.0;
  private boolean penDown = true;
  private boolean penModeChanged = false;
  private boolean temporary = false;
  private boolean showInPensLegend = true;
  private Vector points = new Vector();
  private GraphPoint edgePoint1;
  private GraphPoint edgePoint2;

  public GraphPen(GraphPlot plot) {
    this.plot = plot;
  }

  /** A new pen of the same plot with the fields and copies of the points. */
  public Object clone() {
    throw new UnsupportedOperationException("skeleton");
  }

  public Color color() { return color; }
  public void color(Color color) { this.color = color; }

  public int plotPenMode() { return plotPenMode; }

  public void plotPenMode(int plotPenMode) {
    if (plotPenMode != this.plotPenMode) penModeChanged = true;
    this.plotPenMode = plotPenMode;
  }

  public boolean validPlotPenMode(int plotPenMode) {
    return plotPenMode >= 0 && plotPenMode <= 2;
  }

  public double plotInterval() { return plotInterval; }
  public void plotInterval(double plotInterval) { this.plotInterval = plotInterval; }

  public boolean penDown() { return penDown; }

  /** Also marks the last point, so no line joins across a lift. */
  public void penDown(boolean penDown) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void penDownWOPlotting(boolean penDown) { this.penDown = penDown; }

  public boolean penModeChanged() { return penModeChanged; }
  public void penModeChanged(boolean penModeChanged) { this.penModeChanged = penModeChanged; }

  public void plot(double y) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void plot(double x, double y) {
    throw new UnsupportedOperationException("skeleton");
  }

  public Vector points() { return points; }

  public GraphPoint edgePoint1() { return edgePoint1; }
  public GraphPoint edgePoint2() { return edgePoint2; }

  public void reset(boolean resetPoints, GraphPen template) {
    throw new UnsupportedOperationException("skeleton");
  }

  public boolean temporary() { return temporary; }
  public void temporary(boolean temporary) { this.temporary = temporary; }

  public boolean showInPensLegend() { return showInPensLegend; }
  public void showInPensLegend(boolean showInPensLegend) { this.showInPensLegend = showInPensLegend; }

  public void paint(Graphics g) {
    throw new UnsupportedOperationException("skeleton");
  }

  public Dimension getPreferredSize(Font font) {
    throw new UnsupportedOperationException("skeleton");
  }
}
