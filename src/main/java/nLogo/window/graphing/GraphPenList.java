/*
 * Two-column container that shows the pen legend of one plot and holds pen widgets only while it
 * is open. toggle fills it from the plot's pens that are flagged for the legend, or empties it,
 * and then flips the open flag. addPen appends a pen created later, but only while the legend is
 * open.
 */
package nLogo.window.graphing;

import java.util.Enumeration;

import nLogo.awt.ColumnLayout;
import nLogo.awt.WidgetContainer;

class GraphPenList extends WidgetContainer {

  boolean open() {
    return open;
  }

  void open(final boolean open) {
    this.open = open;
  }

  void toggle() {
    // fill or clear runs before the flag flips, so fill happens exactly when the legend was
    // closed.
    if (open) {
      clear();
    } else {
      fill();
    }
    open = !open;
  }

  void clear() {
    removeAll();
    invalidate();
    if (getParent() != null) {
      getParent().validate();
    }
    repaint();
  }

  void emptyAndFill() {
    // Rebuilds the contents from the plot's current pens and does not change the open flag.
    removeAll();
    invalidate();
    fill();
  }

  void addPen(final GraphPen pen) {
    // Skipped while closed, because fill will pick the pen up later, and skipped when the pen is
    // already a child, so it is never added twice.
    if ((open) && (pen.getParent() != this)) {
      add(pen);
      invalidate();
      if (getParent() != null) {
        getParent().validate();
      }
      repaint();
    }
  }

  GraphPenList(final GraphPlot plot) {
    this.plot = plot;
    setLayout(new ColumnLayout(2));
  }

  private GraphPlot plot;

  private boolean open = false;

  private final void fill() {
    final Enumeration enumeration = plot.enumeratePens();
    while (enumeration.hasMoreElements()) {
      final GraphPen pen = (GraphPen) enumeration.nextElement();
      // Pens flagged as hidden from the legend are left out even though they are still drawn.
      if (pen.showInPensLegend()) {
        add(pen);
      }
    }
    getParent().validate();
    repaint();
  }
}
