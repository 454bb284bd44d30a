package nLogo.window.graphing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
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
  // x of the last plot, also while the pen is up; plot(y) steps on from it
  private double lastX = 0;
  private boolean plotted = false;

  public GraphPen(GraphPlot plot) {
    this.plot = plot;
  }

  /** A new pen of the same plot with the fields and copies of the points. */
  public Object clone() {
    GraphPen pen = new GraphPen(plot);
    pen.displayName(displayName());
    pen.color = color;
    pen.plotPenMode = plotPenMode;
    pen.plotInterval = plotInterval;
    pen.penDown = penDown;
    pen.temporary = temporary;
    pen.showInPensLegend = showInPensLegend;
    pen.lastX = lastX;
    pen.plotted = plotted;
    for (int i = 0; i < points.size(); i++)
      pen.points.addElement(new GraphPoint((GraphPoint) points.elementAt(i)));
    return pen;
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

  /** A lift also marks the last point, so no line joins across it. */
  public void penDown(boolean penDown) {
    this.penDown = penDown;
    if (!penDown && !points.isEmpty())
      ((GraphPoint) points.lastElement()).pendown(false);
  }

  public void penDownWOPlotting(boolean penDown) { this.penDown = penDown; }

  public boolean penModeChanged() { return penModeChanged; }
  public void penModeChanged(boolean penModeChanged) { this.penModeChanged = penModeChanged; }

  /** x is 0 for the first point, then the last x plus the interval. */
  public void plot(double y) {
    plot(plotted ? lastX + plotInterval : 0, y);
  }

  public void plot(double x, double y) {
    lastX = x;
    plotted = true;
    if (!penDown) {
      edgePoint2 = null;
      return;
    }
    GraphPoint last = points.isEmpty() ? null : (GraphPoint) points.lastElement();
    GraphPoint point = new GraphPoint(x, y, true, color);
    points.addElement(point);
    // after a lift the new point starts a line of its own
    edgePoint1 = (last != null && last.pendown()) ? last : point;
    edgePoint2 = point;
  }

  public Vector points() { return points; }

  public GraphPoint edgePoint1() { return edgePoint1; }
  public GraphPoint edgePoint2() { return edgePoint2; }

  public void reset(boolean resetPoints, GraphPen template) {
    color(template.color());
    plotPenMode(template.plotPenMode());
    plotInterval(template.plotInterval());
    penDown = true;
    if (resetPoints) {
      points.removeAllElements();
      edgePoint1 = edgePoint2 = null;
      lastX = 0;
      plotted = false;
    }
    repaint();
  }

  public boolean temporary() { return temporary; }
  public void temporary(boolean temporary) { this.temporary = temporary; }

  public boolean showInPensLegend() { return showInPensLegend; }
  public void showInPensLegend(boolean showInPensLegend) { this.showInPensLegend = showInPensLegend; }

  /** The legend entry: a swatch of the colour and the name. */
  public void paint(Graphics g) {
    int h = getSize().height;
    g.setColor(color);
    g.fillRect(2, h / 2 - 4, 12, 8);
    g.setColor(getForeground());
    g.setFont(getFont());
    FontMetrics fm = g.getFontMetrics();
    g.drawString(displayName(), 18, (h + fm.getAscent() - fm.getDescent()) / 2);
  }

  public Dimension getPreferredSize(Font font) {
    if (font == null) return new Dimension(60, 16);
    FontMetrics fm = getFontMetrics(font);
    return new Dimension(fm.stringWidth(displayName()) + 22, fm.getHeight() + 2);
  }
}
