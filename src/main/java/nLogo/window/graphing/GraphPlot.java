/*
 * Draws a plot's pens into a panel by mapping data coordinates onto pixel bounds, and copies each
 * axis bound to the owning widget's labels whenever it changes. Pens are kept in a Hashtable keyed
 * by lower-cased display name and in a Vector in creation order; currentPen is the target of plot,
 * reset and histogram calls and must be selected first. Each new point is either drawn straight
 * onto the panel or, when autoplot finds it out of range, widens the bounds and repaints
 * everything. Histograms need beginHistogram, then nextHistogramValue for each value, then
 * endHistogram, which turns the bar counts into plotted points; export writes all pens' points as
 * CSV.
 */
package nLogo.window.graphing;

import java.awt.Color;
import java.awt.Graphics;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import nLogo.awt.WidgetPanel;
import nLogo.nvm.LogoException;

public class GraphPlot extends WidgetPanel {

  /**
   * Null-checked before use in the range setters and in createPen.
   */
  private GraphWidget owner;

  GraphPlot(GraphWidget owner) {
    this.owner = owner;
    // The initial autoplot setting is read from the owner, so construction needs a non-null owner.
    autoPlotOn = owner.autoPlotOn();
    setBackground(Color.white);
  }

  GraphPen getPen(String name) {
    // Lookup ignores case because every key is stored lower-cased.
    return (GraphPen) penHash.get(name.toLowerCase());
  }

  Vector penVector() {
    return penVector;
  }

  /**
   * Replaces both pen collections with clones of the given pens, keyed by lower-cased display
   * name; currentPen is not changed here.
   */
  void penVector(Vector newPens) {
    penVector.removeAllElements();
    penHash.clear();
    for (int i = 0; i < newPens.size(); i++) {
      GraphPen pen = (GraphPen) ((GraphPen) newPens.elementAt(i)).clone();
      penVector.addElement(pen);
      penHash.put(pen.displayName().toLowerCase(), pen);
    }
  }

  Enumeration enumeratePens() {
    return penVector.elements();
  }

  /**
   * An existing temporary pen with this name in any case is just selected and returned, while a
   * permanent one makes this throw; a new pen is marked temporary, added to both collections and
   * to an open legend, then made current.
   */
  GraphPen createPen(String name) {
    GraphPen pen;
    pen = (GraphPen) penHash.get(name.toLowerCase());
    if (pen != null) {
      if (pen.temporary()) {
        selectPen(name);
        return pen;
      } else {
        throw new LogoException(
            "There is already a permanent plot pen named \"" + name +
                "\" in the current plot, so you cannot create a temporary " +
                "pen, or use the deprecated primitive set-plot-pen, " +
                "with that name.");
      }
    }

    pen = new GraphPen(this);
    pen.displayName(name);
    pen.temporary(true);
    penHash.put(name.toLowerCase(), pen);
    penVector.addElement(pen);
    if (owner != null) {
      owner.penList.addPen(pen);
    }
    selectPen(name);
    return pen;
  }

  void selectPen(String name) {
    // When the name is missing, currentPen is left null before the exception is thrown.
    currentPen = (GraphPen) penHash.get(name.toLowerCase());
    if (currentPen == null) {
      throw new LogoException(
          "The plot pen " + name +
          " does not exist in the current plot.  " +
              "You must create it first before you set it to be the current " +
              "plot pen.  To make the pen a temporary pen, use the " +
              "create-temporary-plot-pen primitive.  To make the pen a " +
              "permanent plot pen, edit the current plot and add the pen in " +
              "the current plot's Edit dialog box.");
    }
  }

  void selectOrCreatePen(String name) {
    // An existing pen is selected directly; otherwise createPen builds the pen and selects it.
    currentPen = (GraphPen) penHash.get(name.toLowerCase());
    if (currentPen == null) {
      createPen(name);
    }
  }

  void autoPlotOn(boolean autoPlotOn) {
    this.autoPlotOn = autoPlotOn;
  }

  boolean autoPlotOn() {
    return autoPlotOn;
  }

  void xMin(double xMin) {
    // Every range setter also sends the owner its label text from Double.toString, so 10 shows as
    // "10.0".
    this.xMin = xMin;
    if (owner != null) {
      owner.xMinLabel(Double.toString(xMin));
    }
  }

  double xMin() {
    return xMin;
  }

  void xMax(double xMax) {
    this.xMax = xMax;
    if (owner != null) {
      owner.xMaxLabel(Double.toString(xMax));
    }
  }

  double xMax() {
    return xMax;
  }

  void yMin(double yMin) {
    this.yMin = yMin;
    if (owner != null) {
      owner.yMinLabel(Double.toString(yMin));
    }
  }

  double yMin() {
    return yMin;
  }

  void yMax(double yMax) {
    this.yMax = yMax;
    if (owner != null) {
      owner.yMaxLabel(Double.toString(yMax));
    }
  }

  double yMax() {
    return yMax;
  }

  private boolean pointOnGraph(GraphPoint p) {
    return pointOnGraph(p.xcor(), p.ycor());
  }

  private boolean pointOnGraph(double x, double y) {
    // Bounds are inclusive: a point lying exactly on xMax still counts as on the graph.
    return ((x >= xMin() && x <= xMax()) &&
        (y >= yMin() && y <= yMax()));
  }

  public void paint(Graphics g) {
    Enumeration enumeration = penHash.elements();
    while (enumeration.hasMoreElements()) {
      GraphPen pen = (GraphPen) enumeration.nextElement();
      GraphPoint lastPoint = null;
      GraphPoint point;
      Vector pointsToPlot = new Vector();
      GraphPoint point1, point2, point3, point4;
      int i;
      // The mode-changed flag is cleared whenever the pen is fully repainted.
      if (pen.penModeChanged()) {
        pen.penModeChanged(false);
      }
      // plot pen modes: 0 = line, 1 = bar, 2 = point
      switch (pen.plotPenMode()) {
      case 1:
        // Bar mode turns each point into four corners: for point (3,5) with bar width 2 they are
        // (3,0), (3,5), (5,5) and (5,0); the last corner has its pen up, so no line joins one bar
        // to the next.
        point1 = point2 = point3 = point4 = null;
        barWidth(pen.plotInterval());
        for (i = 0; i < pen.points().size(); i++) {
          point2 = new GraphPoint((GraphPoint) (pen.points().elementAt(i)));
          point2.pendown(true);
          point1 = new GraphPoint(point2);
          point1.ycor(0);
          point3 = new GraphPoint(point2);
          point3.xcor(point3.xcor() + barWidth);
          point4 = new GraphPoint(point3);
          point4.ycor(0);
          point4.pendown(false);
          pointsToPlot.addElement(point1);
          pointsToPlot.addElement(point2);
          pointsToPlot.addElement(point3);
          pointsToPlot.addElement(point4);
        }
        break;
      case 0:
      case 2:
        // Line and point modes draw the pen's own stored points directly.
        pointsToPlot = pen.points();
        break;
      default:
        break;
      }
      for (i = 0; pointsToPlot.size() != i; i++) {
        point = (GraphPoint) pointsToPlot.elementAt(i);
        // Point mode draws a tiny rectangle per point; other modes draw a segment from the
        // previous point if its pen was down, otherwise a zero-length line at the point itself.
        if (pen.plotPenMode() == 2) {
          drawPoint(g, point);
        } else {
          if ((lastPoint != null) && lastPoint.pendown()) {
            drawEdge(g, lastPoint, point);
          } else {
            drawEdge(g, point, point);
          }
        }
        lastPoint = point;
      }
    }
  }

  private boolean fitGraphToPoint(GraphPoint p, boolean useFactors) {
    double x = p.xcor();
    double y = p.ycor();
    return fitGraphToPoint(x, y, useFactors);
  }

  private boolean fitGraphToPoint(double pointX, double pointY, boolean useFactors) {
    boolean changed = false;
    // Worked example with factors, xMin 0, xMax 10 and x = 12: the new range is 12 * 1.25 = 15, so
    // xMax becomes ceil(15) = 15; without factors xMax becomes 12.
    if (pointX > xMax()) {
      double newRange = (pointX - xMin());
      if (useFactors) {
        newRange *= AUTOPLOT_X_FACTOR;
      }
      xMax(Math.ceil(xMin() + newRange));
      changed = true;
    }

    if (pointX < xMin()) {
      double newRange = xMax() - pointX;
      if (useFactors) {
        newRange *= AUTOPLOT_X_FACTOR;
      }
      xMin(Math.floor(xMax() - newRange));
      changed = true;
    }

    if (pointY > yMax()) {
      double newRange = pointY - yMin();
      if (useFactors) {
        newRange *= AUTOPLOT_Y_FACTOR;
      }
      yMax(Math.ceil(yMin() + newRange));
      changed = true;
    }

    // Example with factors, yMin 0, yMax 10 and y = -3: the range is 13 * 1.1 = 14.3, so yMin
    // becomes floor(10 - 14.3) = -5.
    if (pointY < yMin()) {
      double newRange = yMax() - pointY;
      if (useFactors) {
        newRange *= AUTOPLOT_Y_FACTOR;
      }
      yMin(Math.floor(yMax() - newRange));
      changed = true;
    }
    return changed;
  }

  void plot(double y) {
    // The bar width is refreshed from the pen's interval before plotting, so the fit check in
    // updateForNewPoint uses the current width.
    if (currentPen.plotPenMode() == 1) {
      barWidth(currentPen.plotInterval());
    }
    currentPen.plot(y);
    updateForNewPoint();
  }

  void plot(double x, double y) {
    if (currentPen.plotPenMode() == 1) {
      barWidth(currentPen.plotInterval());
    }
    currentPen.plot(x, y);
    updateForNewPoint();
  }

  private boolean enoughSpaceForPoint(GraphPoint pointToPlot) {
    if (currentPen.plotPenMode() != 1) {
      return pointOnGraph(pointToPlot);
    } else {
      // make sure bar fit
      GraphPoint temp;
      // A bar fits only if its far bottom corner (x + barWidth, 0) is also in range; for example,
      // point (9,5) with width 2 on x 0..10 fails because 11 > 10.
      temp = new GraphPoint(pointToPlot);
      temp.xcor(temp.xcor() + barWidth);
      temp.ycor(0);
      return pointOnGraph(pointToPlot) && pointOnGraph(temp);
    }
  }

  private void updateForNewPoint() {
    // Nothing is drawn while the pen is up or before the pen has an edge point.
    if ((currentPen.edgePoint2() != null) && (currentPen.penDown())) {
      // An out-of-range point under autoplot, or a pen mode change, widens the bounds (for bars,
      // also to cover the bar's far bottom corner) and repaints everything; otherwise only the new
      // piece is drawn below.
      if (((autoPlotOn() && !enoughSpaceForPoint(currentPen.edgePoint2())) ||
          currentPen.penModeChanged())) {
        fitGraphToPoint(currentPen.edgePoint2(), true);
        if (currentPen.plotPenMode() == 1) {
          barWidth(currentPen.plotInterval());
          GraphPoint temp = new GraphPoint(currentPen.edgePoint2());
          temp.xcor(temp.xcor() + barWidth);
          temp.ycor(0);
          fitGraphToPoint(temp, true);
        }
        repaint();
      } else {
        // getGraphics is null while the panel is not displayable, so nothing is drawn now; paint
        // redraws from the stored points later.
        Graphics g = getGraphics();
        if (g != null) {
          try {
            GraphPoint point1, point2, point3, point4;
            switch (currentPen.plotPenMode()) {
            case 1:
              point1 = point2 = point3 = point4 = null;
              barWidth(currentPen.plotInterval());
              point2 = currentPen.edgePoint2();
              point1 = new GraphPoint(point2);
              point1.ycor(0);
              point3 = new GraphPoint(point2);
              point3.xcor(point3.xcor() + barWidth);
              point4 = new GraphPoint(point3);
              point4.ycor(0);
              point4.pendown(false);
              drawEdge(g, point1, point2);
              drawEdge(g, point2, point3);
              drawEdge(g, point3, point4);
              break;
            case 0:
              // With a single point there is no earlier edge point, so a zero-length line marks
              // it.
              if (currentPen.points().size() <= 1) {
                drawEdge(g, currentPen.edgePoint2(),
                    currentPen.edgePoint2());
              } else {
                drawEdge(g, currentPen.edgePoint1(), currentPen.edgePoint2());
              }
              break;
            case 2:
              drawPoint(g, currentPen.edgePoint2());
              break;
            default:
              break;
            }
          } finally {
            // The Graphics obtained above is disposed even if drawing throws.
            g.dispose();
          }
        }
      }
    }
  }

  void clear() {
    // Drops every pen, permanent ones included; currentPen still refers to the old pen.
    penHash.clear();
    penVector.removeAllElements();
    repaint();
  }

  void resetPen(boolean resetPoints) {
    GraphPen resetPen;

    // A temporary pen is reset towards a fresh pen with the same colour, mode and interval; a
    // permanent one uses the owner's stored default but keeps the current interval.
    if (currentPen.temporary()) {
      resetPen = new GraphPen(this);
      resetPen.color(currentPen.color());
      resetPen.plotPenMode(currentPen.plotPenMode());
      resetPen.plotInterval(currentPen.plotInterval());
    } else {
      resetPen = owner.defaultForPen(currentPen);
      if (resetPen == null) {
        throw new LogoException(
            "The current plot pen, " + currentPen.displayName() +
                ", cannot be reset because it is a permanent pen " +
                "and its name has changed. You should use" +
                " either the clear-plot or the " +
                "clear-all-plots command to update the names of the pens.");
      }
      resetPen.plotInterval(currentPen.plotInterval());
    }
    currentPen.reset(resetPoints, resetPen);
  }

  void penDown(boolean penDown) {
    currentPen.penDown(penDown);
    repaint();
  }

  private void drawPoint(Graphics g, GraphPoint p) {
    g.setColor(p.color());
    // A 1x1 drawRect outlines a 2x2 pixel square, so single points stay visible.
    g.drawRect(screenXCor(p.xcor()), screenYCor(p.ycor()), 1, 1);
    g.setColor(getForeground());
  }

  private void drawEdge(Graphics g, GraphPoint p1, GraphPoint p2) {
    // Each segment takes the colour of its end point, and the foreground colour is restored
    // afterwards.
    g.setColor(p2.color());
    g.drawLine(screenXCor(p1.xcor()), screenYCor(p1.ycor()),
      screenXCor(p2.xcor()), screenYCor(p2.ycor()));
    g.setColor(getForeground());
  }

  private int screenXCor(double x) {
    int width = getBounds().width - 1;
    double range = xMax() - xMin();
    double scale = range / width;
    // Linear map onto 0..width-1 pixels: with a panel 101 pixels wide and x range 0..10 the scale
    // is 0.1, so x = 2.5 maps to pixel 25.
    return (int) Math.rint((x - xMin()) / scale);
  }

  private int screenYCor(double y) {
    int height = getBounds().height - 1;
    double range = yMax() - yMin();
    double scale = range / height;
    // Inverted because screen y grows downward: with a panel 101 pixels high and y range 0..10, y
    // = 10 maps to row 0 and y = 0 to row 100.
    return (int) Math.rint(height - ((y - yMin()) / scale));
  }

  void setHistogramNumBars(int numBars) {
    // For example, x range 0..10 with 4 bars gives an interval of 2.5; numBars of 0 would give an
    // infinite interval.
    currentPen.plotInterval((xMax() - xMin()) / numBars);
    return;
  }

  void barWidth(double barWidth) {
    this.barWidth = barWidth;
  }

  double barWidth() {
    return barWidth;
  }

  void beginHistogram() {
    // The bar count is range divided by interval, rounded down: 0..10 with interval 3 gives 3 bars
    // covering 0..9, and values from 9 up to 10 fall outside them.
    numBars = (int) Math.floor((xMax() - xMin()) / currentPen.plotInterval());
    barWidth(currentPen.plotInterval());
    bars = new int[numBars];
    histMax = 0;
    // Resetting with points cleared makes the pen start empty before endHistogram adds the bars.
    resetPen(true);
  }

  void nextHistogramValue(double value) {
    // Example: range 0..1 with width 0.1 puts 0.25 into bar floor(2.5) = 2.
    int bar = (int) Math.floor((value - xMin()) / barWidth);
    // To handle 1.0 in range 0..1 with 10 bars
    if (value == (xMin() + barWidth * numBars)) {
      bar = numBars - 1;
    }
    // To handle negative ranges
    if ((bar >= 0) && (bar < numBars)) {
      // Values below xMin or past the last bar are never counted.
      bars[bar]++;
      if (bars[bar] > histMax) {
        histMax = bars[bar];
      }
    }
  }

  void endHistogram() {
    double x, y;
    if (autoPlotOn()) {
      // Autoplot grows only yMax, without extra headroom, so the tallest bar fits exactly.
      fitGraphToPoint(xMin(), histMax, false);
    }
    for (int bar = 0; bar < bars.length; bar++) {
      // x is each bar's left edge; empty bars only lift the pen, so nothing is drawn for them.
      x = xMin() + (bar * barWidth);
      if (bars[bar] > 0) {
        y = bars[bar];
        currentPen.penDownWOPlotting(true);
        currentPen.plot(x, y);
      } else {
        currentPen.penDownWOPlotting(false);
      }
    }
    // The counts are dropped here, so another beginHistogram must run before nextHistogramValue is
    // called again.
    bars = null;
    repaint();
  }

  /**
   * Keys are lower-cased display names; createPen and penVector(Vector) keep this table and
   * penVector in step.
   */
  private Hashtable penHash = new Hashtable();
  private Vector penVector = new Vector();
  GraphPen currentPen;
  private boolean autoPlotOn;

  /**
   * Headroom used by autoplot: the x range grows to 125% and the y range to 110% of the span
   * needed to reach the point.
   */
  private static final double AUTOPLOT_X_FACTOR = 1.25;
  private static final double AUTOPLOT_Y_FACTOR = 1.1;

  private double xMin;
  private double xMax;
  private double yMin;
  private double yMax;
  /**
   * Replaced by beginHistogram; nextHistogramValue relies on the value set there.
   */
  private int numBars = 10;
  private int[] bars;
  private double barWidth;
  private int histMax;

  // CSV export
  // penDataVector Vector containing all points for one pen
  // penDataVectorsVector Vector containing each Pen's penDataVector
  // penCount size of Pen list
  // outColumnsArray GraphPoint temparray to be exported row by row in the CSV file
  void export(PrintWriter writer) {
    // PENS HEADERS LINE 1
    Enumeration penNames = penHash.keys();
    // Header row: each pen name is followed by two commas because every pen spans an x column and
    // a y column.
    int numPlotPens = 0; // counter used to calculate number of pens
    while (penNames.hasMoreElements()) {
      String penName = (String) penNames.nextElement();
      writer.print(penName);
      if (penNames.hasMoreElements()) {
        writer.print(",,"); // commas for separators and empty sections
      }
      numPlotPens++; // used for the column number
    }
    writer.println();

    // X,Y HEADERS LINE 2
    for (int i = 0; i < numPlotPens; i++) {
      writer.print("xcor,ycor");
      if (i + 1 < numPlotPens) // Only for not last column
      {
        writer.print(",");
      }
    }
    writer.println();

    // Create a temparray to hold every points of every pen as points will be exported row by row to make the file readable.
    Vector penDataVectorsVector = new Vector();
    Enumeration pens = penHash.elements();
    int maxPenDataVectorSize = 0; // used to create the temparray
    while (pens.hasMoreElements()) {
      GraphPen pen = (GraphPen) pens.nextElement();
      Vector penDataVector = pen.points(); // all pen's points
      if (penDataVector == null) {
        penDataVector = new Vector();
      }
      maxPenDataVectorSize = Math.max(maxPenDataVectorSize, penDataVector.size());
      penDataVectorsVector.addElement(penDataVector);
    }

    int penCount = penDataVectorsVector.size();
    // The row count is the longest pen's point count; shorter pens leave null cells in the lower
    // rows.
    GraphPoint outColumnsArray[][] = new GraphPoint[maxPenDataVectorSize][numPlotPens];

    for (int i = 0; i < numPlotPens; i++) {
      Vector penDataVector = (Vector) penDataVectorsVector.elementAt(i);
      int penDataVectorSize = penDataVector.size();
      for (int j = 0; j < penDataVectorSize; j++) {
        outColumnsArray[j][i] = (GraphPoint) penDataVector.elementAt(j);
      }
    }

    // Write temparray into CSV file
    for (int row = 0; row < maxPenDataVectorSize; row++) {
      for (int col = 0; col < numPlotPens; col++) {
        // Missing cells write empty fields so later columns stay aligned: with two pens and only
        // the first holding a point, the row is "1.0,2.0,,".
        if (outColumnsArray[row][col] != null) {
          writer.print(new Double(outColumnsArray[row][col].xcor()).toString());
          writer.print(",");
          writer.print(new Double(outColumnsArray[row][col].ycor()).toString());
          if (col + 1 < numPlotPens) {
            writer.print(",");
          }
        } else // no x/y, write commas only
        {
          if (col + 1 < numPlotPens) {
            writer.print(",,");
          } else {
            writer.print(",");
          }
        }
      }
      writer.println();
    }
  }
}
