package nLogo.window.graphing;

import java.io.PrintWriter;
import java.util.Vector;

import nLogo.awt.Deleteable;
import nLogo.awt.Saveable;
import nLogo.awt.WidgetPanel;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.NLEUserEventRaiser;
import nLogo.window.Engine;

/**
 * A plot: title, axis labels and range ends around a GraphPlot, and a pens legend. The permanent
 * pens are templates (pens()); clear() installs copies of them in the plot. Saved as a PLOT
 * block.
 */
public class GraphWidget extends WidgetPanel
  implements Saveable, Deleteable, EditValueSetEventRaiser, DirtyEventRaiser, NLEUserEventRaiser {
  public GraphPlot plot;
  GraphPenList penList;
  private Engine nle;
  private String plotName = "";
  private boolean autoPlotOn = true;
  private Vector pens = new Vector();
  private double xMin = 0;
  private double xMax = 10;
  private double yMin = 0;
  private double yMax = 10;

  public GraphWidget() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void nle(Engine nle) { this.nle = nle; }

  public String plotName() { return plotName; }
  public void plotName(String plotName) { this.plotName = plotName; }

  /** Sets the lookup name too, so set-current-plot finds the shown name. */
  public void displayName(String name) {
    super.displayName(name);
    plotName(name);
  }

  /** Autoplot of a new or cleared plot. */
  public boolean autoPlotOn() { return autoPlotOn; }
  public void autoPlotOn(boolean autoPlotOn) { this.autoPlotOn = autoPlotOn; }

  // default ranges, restored by clear()
  public double xMin() { return xMin; }
  public void xMin(double xMin) { this.xMin = xMin; }
  public double xMax() { return xMax; }
  public void xMax(double xMax) { this.xMax = xMax; }
  public double yMin() { return yMin; }
  public void yMin(double yMin) { this.yMin = yMin; }
  public double yMax() { return yMax; }
  public void yMax(double yMax) { this.yMax = yMax; }

  /** The permanent pen templates (GraphPen). */
  public Vector pens() { return pens; }
  public void pens(Vector pens) { this.pens = pens; }

  public String xLabel() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void xLabel(String xLabel) {
    throw new UnsupportedOperationException("skeleton");
  }

  public String yLabel() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void yLabel(String yLabel) {
    throw new UnsupportedOperationException("skeleton");
  }

  void xMinLabel(String s) {
    throw new UnsupportedOperationException("skeleton");
  }

  void xMaxLabel(String s) {
    throw new UnsupportedOperationException("skeleton");
  }

  void yMinLabel(String s) {
    throw new UnsupportedOperationException("skeleton");
  }

  void yMaxLabel(String s) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void clear() {
    throw new UnsupportedOperationException("skeleton");
  }

  /** A copy of the template named like p (ignoring case), or null. */
  GraphPen defaultForPen(GraphPen p) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void export(PrintWriter writer) { plot.export(writer); }

  public void addNotify() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void removeNotify() {
    throw new UnsupportedOperationException("skeleton");
  }

  public Vector propertySet() {
    throw new UnsupportedOperationException("skeleton");
  }

  public String setType() { return "Plot"; }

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
