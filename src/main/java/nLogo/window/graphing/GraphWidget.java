/*
 * Builds a plot widget that places the title, axis labels and range-end labels around a GraphPlot,
 * with a pen legend and a Pens button on the right. The widget holds the defaults a plot starts
 * from: ranges, autoplot and a Vector of GraphPen templates. clear() pushes these into the plot,
 * and the constructor, editFinished() and load() all end by calling it. EditDialog edits the
 * defaults through propertySet(), whose accessor names match the getter and setter pairs here.
 * save() writes them out as lines, and load() reads the same layout back by position.
 */
package nLogo.window.graphing;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.io.PrintWriter;
import java.util.Vector;

import nLogo.awt.Deleteable;
import nLogo.awt.Saveable;
import nLogo.awt.WidgetPanel;
import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.NLEUserEvent;
import nLogo.event.NLEUserEventRaiser;
import nLogo.util.Exceptions;
import nLogo.window.Engine;
import nLogo.window.InterfaceColors;
import nLogo.window.InterfaceWidgetContainer;
import nLogo.window.WidgetResizeControl;
import nLogo.window.properties.BooleanEditor;
import nLogo.window.properties.DoubleEditor;
import nLogo.window.properties.PlotPensEditor;
import nLogo.window.properties.PropertyDescription;
import nLogo.window.properties.StringEditor;

/**
 * A plot: title, axis labels and range ends around a GraphPlot, and a pens legend. The permanent
 * pens are templates (pens()); clear() installs copies of them in the plot. Saved as a PLOT
 * block.
 */
public class GraphWidget extends WidgetPanel
  implements Saveable, Deleteable, EditValueSetEventRaiser, DirtyEventRaiser, NLEUserEventRaiser {
  public GraphPlot plot;
  /**
   * Legend of the plot's pens; clear() rebuilds it only while it is open.
   */
  GraphPenList penList;
  /**
   * Set through nle(Engine); while it is null, removeNotify() leaves the graph manager alone.
   */
  private Engine nle;
  private String plotName = "";
  private boolean autoPlotOn = true;
  /**
   * Starts with one template so a fresh plot has a current pen; load() replaces the list only when
   * it reads at least one pen.
   */
  private Vector pens = new Vector();
  private double xMin = 0;
  private double xMax = 10;
  private double yMin = 0;
  private double yMax = 10;
  private final Label title = new Label("", Label.CENTER);
  private final Label xLabel = new Label("", Label.CENTER);
  private final Label yLabel = new Label("");
  private final Label xMinLabel = new Label("");
  private final Label xMaxLabel = new Label("", Label.RIGHT);
  private final Label yMinLabel = new Label("");
  private final Label yMaxLabel = new Label("");

  public GraphWidget() {
    // the plot's constructor reads autoPlotOn(), and its range setters write the labels
    plot = new GraphPlot(this);
    penList = new GraphPenList(plot);
    GraphPen pen = new GraphPen(plot);
    pen.displayName("default");
    pens.addElement(pen);

    setBackground(InterfaceColors.PLOT_BACKGROUND);
    setLayout(new BorderLayout(2, 2));
    add(title, BorderLayout.NORTH);
    Panel yAxis = new Panel(new BorderLayout());
    yAxis.add(yMaxLabel, BorderLayout.NORTH);
    yAxis.add(yLabel, BorderLayout.CENTER);
    yAxis.add(yMinLabel, BorderLayout.SOUTH);
    Panel xAxis = new Panel(new BorderLayout());
    xAxis.add(xMinLabel, BorderLayout.WEST);
    xAxis.add(xLabel, BorderLayout.CENTER);
    xAxis.add(xMaxLabel, BorderLayout.EAST);
    Panel center = new Panel(new BorderLayout());
    center.add(yAxis, BorderLayout.WEST);
    center.add(plot, BorderLayout.CENTER);
    center.add(xAxis, BorderLayout.SOUTH);
    add(center, BorderLayout.CENTER);
    Button pensButton = new Button("Pens");
    pensButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        // Opens or closes the legend, then validate() lays the widget out again so the plot gains
        // or gives back the legend's width.
        penList.toggle();
        validate();
      }
    });
    Panel legend = new Panel(new BorderLayout());
    legend.add(penList, BorderLayout.CENTER);
    legend.add(pensButton, BorderLayout.SOUTH);
    add(legend, BorderLayout.EAST);
    // Must come after penList exists, since clear() asks it whether it is open; it also gives the
    // plot the default template and ranges.
    clear();
  }

  public void nle(Engine nle) { this.nle = nle; }

  public String plotName() { return plotName; }
  public void plotName(String plotName) { this.plotName = plotName; }

  /** Sets the lookup name too, so set-current-plot finds the shown name. */
  public void displayName(String name) {
    super.displayName(name);
    plotName(name);
    title.setText(name);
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

  public String xLabel() { return xLabel.getText(); }
  public void xLabel(String xLabel) { this.xLabel.setText(xLabel); }
  public String yLabel() { return yLabel.getText(); }
  public void yLabel(String yLabel) { this.yLabel.setText(yLabel); }

  void xMinLabel(String s) { rangeLabel(xMinLabel, s); }
  void xMaxLabel(String s) { rangeLabel(xMaxLabel, s); }
  void yMinLabel(String s) { rangeLabel(yMinLabel, s); }
  void yMaxLabel(String s) { rangeLabel(yMaxLabel, s); }

  // lays the labels out again, so a longer range end is not cut off
  private void rangeLabel(Label label, String s) {
    label.setText(s);
    validate();
  }

  /** Drops every pen and point, installs copies of the templates and the default ranges. */
  public void clear() {
    plot.clear();
    // Runs after plot.clear(), so the new pens are not dropped along with the old ones.
    plot.penVector(pens);
    // The first pen becomes current; with no templates there is no current pen.
    plot.currentPen = plot.penVector().isEmpty() ? null : (GraphPen) plot.penVector().firstElement();
    plot.xMin(xMin);
    plot.xMax(xMax);
    plot.yMin(yMin);
    plot.yMax(yMax);
    plot.autoPlotOn(autoPlotOn);
    // Only an open legend is rebuilt from the new pens.
    if (penList.open()) penList.emptyAndFill();
    repaint();
  }

  /** A copy of the template named like p (ignoring case), or null. */
  GraphPen defaultForPen(GraphPen p) {
    // The first template whose name matches wins, e.g. a pen named "Default" matches the template
    // "default"; the result is template.clone(), not the template itself.
    for (int i = 0; i < pens.size(); i++) {
      GraphPen template = (GraphPen) pens.elementAt(i);
      if (template.displayName().equalsIgnoreCase(p.displayName()))
        return (GraphPen) template.clone();
    }
    return null;
  }

  public void export(PrintWriter writer) { plot.export(writer); }

  /**
   * Always 240 by 170, whatever font is passed.
   */
  public Dimension getPreferredSize(Font font) { return new Dimension(240, 170); }

  public Dimension getMinimumSize() { return new Dimension(120, 90); }

  public void addNotify() {
    super.addNotify();
    // Raised each time the widget is added to a container and gets its peer.
    new NLEUserEvent(this).raise();
  }

  /** A plot taken off the interface (deleted, or a new model loaded) leaves the manager. */
  public void removeNotify() {
    // Only a plot in a WidgetResizeControl inside an InterfaceWidgetContainer, with an engine set,
    // is dropped from nle.graphManager; any other removal leaves the manager as it is.
    if (nle != null && getParent() instanceof WidgetResizeControl
        && getParent().getParent() instanceof InterfaceWidgetContainer)
      nle.graphManager.forgetGraph(this);
    super.removeNotify();
  }

  /**
   * This order is the editor order in EditDialog and the order its setters run. Grid width -1 is
   * GridBagConstraints.RELATIVE and 0 is REMAINDER, so the two axis labels share a row, as do X
   * min and X max, and Y min and Y max.
   */
  public Vector propertySet() {
    Vector v = new Vector();
    v.addElement(new PropertyDescription("displayName", "Name", StringEditor.class, 0, true));
    v.addElement(new PropertyDescription("xLabel", "X axis label", StringEditor.class, -1, false));
    v.addElement(new PropertyDescription("yLabel", "Y axis label", StringEditor.class, 0, false));
    v.addElement(new PropertyDescription("xMin", "X min", DoubleEditor.class, -1, false));
    v.addElement(new PropertyDescription("xMax", "X max", DoubleEditor.class, 0, false));
    v.addElement(new PropertyDescription("yMin", "Y min", DoubleEditor.class, -1, false));
    v.addElement(new PropertyDescription("yMax", "Y max", DoubleEditor.class, 0, false));
    v.addElement(new PropertyDescription("autoPlotOn", "Autoplot", BooleanEditor.class, 0, false));
    v.addElement(new PropertyDescription("pens", "Plot pens", PlotPensEditor.class,
                                         GridBagConstraints.REMAINDER, false));
    return v;
  }

  public String setType() { return "Plot"; }

  public void editFinished() {
    // Runs after EditDialog has called every setter, so clear() applies the new defaults and
    // templates and drops every plotted point.
    clear();
    new DirtyEvent(this).raise();
    invalidate();
    validate();
  }

  public String save() {
    try {
      // One entry per line: PLOT, the bounds, name, x label, y label, xMin, xMax, yMin, yMax,
      // autoplot flag, pen count, then five lines per pen. load() reads the name at entry 5, so
      // the bounds must fill entries 1 to 4.
      StringBuffer s = new StringBuffer("PLOT\n");
      s.append(InterfaceWidgetContainer.boundsString(this));
      // An empty name is written as NIL, and load() then keeps the current name; empty labels come
      // back empty through text().
      s.append(nil(displayName())).append("\n");
      s.append(nil(xLabel())).append("\n");
      s.append(nil(yLabel())).append("\n");
      s.append(xMin + "\n" + xMax + "\n" + yMin + "\n" + yMax + "\n");
      s.append(autoPlotOn ? "T\n" : "NIL\n");
      s.append(pens.size() + "\n");
      for (int i = 0; i < pens.size(); i++) {
        GraphPen pen = (GraphPen) pens.elementAt(i);
        s.append(nil(pen.displayName())).append("\n");
        // The colour goes out as getRGB(); load() rebuilds it with new Color(int), which uses only
        // the low 24 bits and gives an opaque colour.
        s.append(pen.color().getRGB() + "\n" + pen.plotPenMode() + "\n" + pen.plotInterval() + "\n");
        s.append(pen.showInPensLegend() ? "T\n" : "NIL\n");
      }
      return s.toString();
    }
    catch (Exception ex) {
      // Any failure is reported and yields an empty string.
      Exceptions.handle(ex);
      return "";
    }
  }

  public Object load(Vector v) {
    try {
      // Needs at least 14 entries (PLOT through the pen count); otherwise nothing changes and the
      // widget is returned as it is.
      if (v != null && 13 < v.size() && "PLOT".equals(v.elementAt(0))) {
        if (!"NIL".equals(v.elementAt(5))) displayName((String) v.elementAt(5));
        xLabel(text(v, 6));
        yLabel(text(v, 7));
        // A value that does not parse throws and is caught below: fields set before it keep their
        // new values, and clear() is not called.
        xMin = Double.valueOf((String) v.elementAt(8)).doubleValue();
        xMax = Double.valueOf((String) v.elementAt(9)).doubleValue();
        yMin = Double.valueOf((String) v.elementAt(10)).doubleValue();
        yMax = Double.valueOf((String) v.elementAt(11)).doubleValue();
        autoPlotOn = "T".equals(v.elementAt(12));
        int n = Integer.parseInt((String) v.elementAt(13));
        Vector templates = new Vector();
        // Pen i starts at entry 14 + 5i, and the loop stops after n pens or when fewer than five
        // entries remain. For n = 2 the pens use entries 14 to 18 and 19 to 23, so 24 entries are
        // needed for both.
        for (int i = 0, line = 14; i < n && line + 4 < v.size(); i++, line += 5) {
          GraphPen pen = new GraphPen(plot);
          pen.displayName(text(v, line));
          pen.color(new Color(Integer.parseInt((String) v.elementAt(line + 1))));
          pen.plotPenMode(Integer.parseInt((String) v.elementAt(line + 2)));
          pen.plotInterval(Double.valueOf((String) v.elementAt(line + 3)).doubleValue());
          pen.showInPensLegend("T".equals(v.elementAt(line + 4)));
          templates.addElement(pen);
        }
        // With no pen read, the old templates stay, so clear() still finds a first pen.
        if (!templates.isEmpty()) pens = templates;
        // Applies the loaded defaults to the plot before the widget is sized from the bounds
        // entries.
        clear();
        InterfaceWidgetContainer.sizeFromBounds(this, v);
      }
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
    return this;
  }

  /**
   * A null counts as empty.
   */
  private static String nil(String s) {
    return s == null || s.equals("") ? "NIL" : s;
  }

  /**
   * Reverses nil() for labels and pen names, so a text that really is NIL reads back as empty.
   */
  private static String text(Vector v, int line) {
    String s = (String) v.elementAt(line);
    return s.equals("NIL") ? "" : s;
  }
}
