/*
 * Keeps an ordered list of graph widgets and one current graph, and routes every plotting, pen,
 * histogram and range call to the current graph's plot and that plot's current pen. Graphs are
 * added through createGraph or createUntitledGraph and found by plot name without regard to case.
 * Every delegating method goes through currentGraph(), which throws LogoException while no graph
 * is selected, so a graph must be created or selected before any plotting call. Calls that change
 * pen colour or reset a pen also refresh the graph's pen legend, but only while it is open.
 */
package nLogo.window.graphing;

import java.awt.Color;
import java.util.Vector;

import nLogo.nvm.LogoException;

public class GraphManager {

  /**
   * Every managed graph in the order it was added; getGraph scans it front to back, and
   * getGraphNames reports this order.
   */
  private final Vector graphs = new Vector();
  /**
   * May be null: it starts null and forgetGraph sets it back to null when the current graph is
   * removed.
   */
  private GraphWidget currentGraph;

  public void currentGraph(final GraphWidget currentGraph) {
    this.currentGraph = currentGraph;
  }

  /**
   * Guard used by every delegating method below, so they all fail with the same set-current-plot
   * message rather than a NullPointerException.
   */
  public GraphWidget currentGraph() {
    if (currentGraph == null) {
      throw new LogoException(
          "There is no current plot.  Please select a current plot " +
              "using the set-current-plot command.");
    }
    return currentGraph;
  }

  /**
   * Names are not checked for duplicates, so if two graphs share a name in any case, getGraph
   * returns the one added first.
   */
  public GraphWidget createGraph(final String name, final boolean makeCurrent) {
    final GraphWidget graph = new GraphWidget();
    graph.displayName(name);
    graph.plotName(name);
    if (makeCurrent) {
      currentGraph = graph;
    }
    graphs.addElement(graph);
    return graph;
  }

  public void selectGraph(final GraphWidget graph) {
    currentGraph = graph;
  }

  // selects the named graph, creating it if it does not exist yet
  private GraphWidget selectGraph(final String name) {
    // A graph created here is already made current by createGraph; the assignment below covers the
    // case where an existing graph was found.
    GraphWidget graph = getGraph(name);
    if (graph == null) {
      graph = createGraph(name, true);
    }
    currentGraph = graph;
    return currentGraph;
  }

  /**
   * Unlike the private selectGraph, this never creates a graph; when nothing matches, the current
   * graph is left unchanged and false is returned.
   */
  public boolean selectGraphNoCreate(final String name) {
    final GraphWidget graph = getGraph(name);
    if (graph != null) {
      currentGraph = graph;
      return true;
    }
    return false;
  }

  public GraphWidget createUntitledGraph() {
    // For example, with plot1 and plot2 present this creates plot3, makes it current and returns
    // it.
    return selectGraph(nextName());
  }

  private String nextName() {
    // The counter restarts at 1 on each call, so gaps are reused: if only "plot2" exists the
    // result is "plot1", and a graph named "PLOT1" also blocks "plot1".
    int nameCounter = 1;
    String result;
    do {
      result = "plot" + nameCounter++;
    } while (getGraph(result) != null);
    return result;
  }

  public GraphWidget getGraph(final String name) {
    for (int i = 0; i < graphs.size(); i++) {
      final GraphWidget graph = (GraphWidget) graphs.elementAt(i);
      // Both sides are lower-cased, so "Plot1" finds a graph named "plot1".
      if (graph.plotName().toLowerCase().equals(name.toLowerCase())) {
        return graph;
      }
    }
    return null;
  }

  // graphs are returned in the same order they were added
  public String[] getGraphNames() {
    final String[] graphNames = new String[graphs.size()];
    for (int i = 0; i < graphs.size(); i++) {
      final GraphWidget g = (GraphWidget) graphs.elementAt(i);
      graphNames[i] = g.plotName();
    }
    return graphNames;
  }

  void forgetGraph(final GraphWidget goner) {
    // Clears the current reference first, so later calls fail with LogoException instead of
    // drawing into a removed graph.
    if (currentGraph == goner) {
      currentGraph = null;
    }
    graphs.removeElement(goner);
  }

  public void clearAll() {
    // Clears every graph but keeps the current selection.
    for (int i = 0; i < graphs.size(); i++) {
      final GraphWidget graph = (GraphWidget) graphs.elementAt(i);
      graph.clear();
    }
  }

  public boolean autoPlot() {
    return currentGraph().plot.autoPlotOn();
  }

  public void autoPlotOn(final boolean flag) {
    currentGraph().plot.autoPlotOn(flag);
  }

  public void clear() {
    currentGraph().clear();
  }

  public boolean validPlotPenMode(final int plotPenMode) {
    return currentGraph().plot.currentPen.validPlotPenMode(plotPenMode);
  }

  public void plotPenMode(final int plotPenMode) {
    // Modes the current pen rejects are ignored silently; no exception is raised.
    if (validPlotPenMode(plotPenMode)) {
      currentGraph().plot.currentPen.plotPenMode(plotPenMode);
      currentGraph().plot.repaint();
    }
  }

  public void beginHistogram() {
    currentGraph().plot.beginHistogram();
  }

  public void nextHistogramValue(final double value) {
    currentGraph().plot.nextHistogramValue(value);
  }

  public void endHistogram() {
    currentGraph().plot.endHistogram();
  }

  public void plot(final double y) {
    currentGraph().plot.plot(y);
  }

  public void plot(final double x, final double y) {
    currentGraph().plot.plot(x, y);
  }

  public String plotName() {
    return currentGraph().plotName();
  }

  /**
   * After the pen reset, both the plot and the legend are repainted so the reset colour and points
   * show up.
   */
  public void resetPen(final boolean resetPoints) {
    currentGraph().plot.resetPen(resetPoints);
    currentGraph().plot.repaint();
    repaintPenList();
  }

  public void penDown(final boolean flag) {
    currentGraph().plot.penDown(flag);
  }

  public void setHistogramNumBars(final int num) {
    currentGraph().plot.setHistogramNumBars(num);
  }

  public void selectPen(final String name) {
    currentGraph().plot.selectPen(name);
  }

  public void createPen(final String name) {
    currentGraph().plot.createPen(name);
  }

  public void selectOrCreatePen(final String name) {
    currentGraph().plot.selectOrCreatePen(name);
  }

  public void setPenColor(final Color color) {
    currentGraph().plot.currentPen.color(color);
    repaintPenList();
  }

  public void setInterval(final double interval) {
    currentGraph().plot.currentPen.plotInterval(interval);
  }

  public void xRange(final double min, final double max) {
    // Each setter also updates the owning widget's axis label, and one repaint then follows both
    // bounds.
    xMin(min);
    xMax(max);
    currentGraph().plot.repaint();
  }

  public void yRange(final double min, final double max) {
    yMin(min);
    yMax(max);
    currentGraph().plot.repaint();
  }

  public double xMin() {
    return currentGraph().plot.xMin();
  }

  public double xMax() {
    return currentGraph().plot.xMax();
  }

  public double yMin() {
    return currentGraph().plot.yMin();
  }

  public double yMax() {
    return currentGraph().plot.yMax();
  }

  public void xMin(final double min) {
    currentGraph().plot.xMin(min);
  }

  public void xMax(final double max) {
    currentGraph().plot.xMax(max);
  }

  public void yMin(final double min) {
    currentGraph().plot.yMin(min);
  }

  public void yMax(final double max) {
    currentGraph().plot.yMax(max);
  }

  public Vector getYcorsAsVector() {
    // Copies only the y coordinates of the current pen's points, in point order, as boxed Doubles
    // in a new Vector.
    final Vector points = currentGraph().plot.currentPen.points();
    final Vector result = new Vector();
    for (int i = 0; i < points.size(); i++) {
      final GraphPoint point = (GraphPoint) points.elementAt(i);
      result.addElement(new Double(point.ycor()));
    }
    return result;
  }

  // Private Scope

  private void repaintPenList() {
    // A closed legend holds no pen widgets, so only an open one needs relaying out; a closed one
    // is refilled by fill when it is toggled open.
    if (currentGraph().penList.open()) {
      currentGraph().penList.invalidate();
      currentGraph().penList.repaint();
    }
  }
}
