package nLogo.compare;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import nLogo.window.graphing.GraphWidget;

/**
 * Grid of the runs of an experiment along one or two varied sliders, each cell shaded by its
 * fitness. Hovering shows a cell's values, clicking plots its run.
 */
@SuppressWarnings("serial")
class FitnessLandscape
    extends Canvas
    implements MouseListener, MouseMotionListener
{
  private static final int SIZE = 320;  // the grid's longer side, about

  private final BehaviorSpace behaviorSpace;
  private final EvaluationFrame frame;
  private SliderDescriptor slider1, slider2;  // column and row axes; null = none
  private boolean fitnessesCalculated = false;

  // per cell [column][row]: the run's data (null if it was not run), fitness and rank (1 = best)
  private DataSet[][] data = new DataSet[0][0];
  private double[][] fitness = new double[0][0];
  int[][] rank = new int[0][0];
  private double minFitness, maxFitness;
  private int cellWidth = SIZE, cellHeight = SIZE;
  private int hoverColumn = -1, hoverRow = -1, clickedColumn = -1, clickedRow = -1;

  void fitnessesCalculated(boolean b) { fitnessesCalculated = b; }

  void slider1(SliderDescriptor s) { slider1 = s; }

  void slider2(SliderDescriptor s) { slider2 = s; }

  // a missing axis is the one-cell placeholder
  private SliderDescriptor axis1()
  {
    return slider1 == null ? frame.emptySlider : slider1;
  }

  private SliderDescriptor axis2()
  {
    return slider2 == null ? frame.emptySlider : slider2;
  }

  // lays the grid out for the current axes and repaints
  void updateDisplay()
  {
    hoverColumn = hoverRow = clickedColumn = clickedRow = -1;
    int columns = axis1().numValues(), rows = axis2().numValues();
    cellWidth = Math.max(6, Math.min(60, SIZE / columns));
    cellHeight = Math.max(6, Math.min(60, SIZE / rows));
    invalidate();
    updateFitnesses();
  }

  public Dimension getPreferredSize()
  {
    return new Dimension(axis1().numValues() * cellWidth + 1, axis2().numValues() * cellHeight + 1);
  }

  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  // recomputes every cell's fitness from the frame's ranking options and repaints
  void updateFitnesses()
  {
    if (!calculate()) {
      frame.handleBadExponData();  // switches to the linear fit
      calculate();
    }
    if (frame.viewOptionChanged)
      replot();
    repaint();
  }

  // false if an exponential ranking meets a run it cannot fit
  private boolean calculate()
  {
    SliderDescriptor s1 = axis1(), s2 = axis2();
    int columns = s1.numValues(), rows = s2.numValues();
    DataSet[][] d = new DataSet[columns][rows];
    double[][] f = new double[columns][rows];
    frame.resetDataAccess();
    // for a repeated setting, slider2's repeats vary fastest, as in the frame's run numbers
    for (int c = 0; c < columns; c++)
      for (int r = 0; r < rows; r++) {
        d[c][r] = frame.getRunData(key(s1, c, s2, r));
        if (d[c][r] == null)
          continue;
        if (frame.investigatingLinearStats && frame.curveType == EvaluationFrame.EXPONENTIAL
            && !d[c][r].exponFittable)
          return false;
        f[c][r] = fitness(d[c][r]);
      }
    int[][] k = new int[columns][rows];
    minFitness = Double.POSITIVE_INFINITY;
    maxFitness = Double.NEGATIVE_INFINITY;
    for (int c = 0; c < columns; c++)
      for (int r = 0; r < rows; r++)
        if (d[c][r] != null) {
          minFitness = Math.min(minFitness, f[c][r]);
          maxFitness = Math.max(maxFitness, f[c][r]);
          k[c][r] = 1;
          for (int c2 = 0; c2 < columns; c2++)
            for (int r2 = 0; r2 < rows; r2++)
              if (d[c2][r2] != null && f[c2][r2] > f[c][r])
                k[c][r]++;
        }
    data = d;
    fitness = f;
    rank = k;
    fitnessesCalculated = true;
    return true;
  }

  // the run key of a cell, built as the frame's addRunToGraph builds it (without a run number)
  private String key(SliderDescriptor s1, int i1, SliderDescriptor s2, int i2)
  {
    String key = "";
    Vector frozen = frame.getFrozenSliderDescriptors();
    for (int i = 0; i < frozen.size(); i++) {
      SliderDescriptor s = (SliderDescriptor) frozen.elementAt(i);
      if (s == s1)
        key += s1.ithValue(i1, true) + " ";
      else if (s == s2)
        key += s2.ithValue(i2, true) + " ";
      else
        key += s.modelSpaceValue + " ";
    }
    return key;
  }

  // higher is better: a point statistic high, low or near 0, or a slope traded against its
  // fit error by the slope-over-error weight
  private double fitness(DataSet ds)
  {
    if (frame.investigatingLinearStats) {
      boolean exponential = frame.curveType == EvaluationFrame.EXPONENTIAL;
      double slope = exponential ? ds.exponRate : ds.slope;
      double error = exponential ? ds.exponError : ds.slopeError;
      double s = frame.slopeSteepness == EvaluationFrame.INCREASING ? slope
          : frame.slopeSteepness == EvaluationFrame.DECREASING ? -slope : -Math.abs(slope);
      double w = frame.slopeOverError / 100;
      return w * s - (1 - w) * error;
    }
    double v;
    switch (frame.pointStatType) {
      case EvaluationFrame.MAX_VALUE: v = ds.maxValue; break;
      case EvaluationFrame.MIN_VALUE: v = ds.minValue; break;
      case EvaluationFrame.AVG_VALUE: v = ds.avgValue; break;
      case EvaluationFrame.TIME_CLICKS: v = ds.timeClicks; break;
      default: v = ds.lastValue;
    }
    return frame.statValue == EvaluationFrame.HIGH ? v
        : frame.statValue == EvaluationFrame.LOW ? -v : -Math.abs(v);
  }

  // plots the last clicked run again after a view option changed
  private void replot()
  {
    frame.viewOptionChanged = false;
    if (clickedColumn >= 0)
      plotRun();
  }

  // the clicked run into the frame's graph; the model's plot commands keep their current plot
  private void plotRun()
  {
    GraphWidget current = behaviorSpace.currentGraph();
    frame.addRunToGraph(axis1(), clickedColumn, axis2(), clickedRow);
    behaviorSpace.graphManager.currentGraph(current);
  }

  public void update(Graphics g)
  {
    paint(g);
  }

  // brighter cells are fitter; each shows its rank when it fits
  public void paint(Graphics g)
  {
    if (!fitnessesCalculated && behaviorSpace.comparisonEvaluationMode)
      calculate();
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    FontMetrics fm = g.getFontMetrics();
    for (int c = 0; c < data.length; c++)
      for (int r = 0; r < data[c].length; r++) {
        int x = c * cellWidth, y = (data[c].length - 1 - r) * cellHeight;
        if (data[c][r] == null) {
          g.setColor(Color.lightGray);
          g.fillRect(x, y, cellWidth, cellHeight);
          g.setColor(Color.darkGray);
          g.drawLine(x, y, x + cellWidth, y + cellHeight);
        }
        else {
          double t = maxFitness > minFitness
              ? (fitness[c][r] - minFitness) / (maxFitness - minFitness) : 1;
          int level = (int) (40 + 215 * t);
          g.setColor(new Color(level / 3, level, level / 2));
          g.fillRect(x, y, cellWidth, cellHeight);
          String text = String.valueOf(rank[c][r]);
          if (fm.stringWidth(text) + 4 <= cellWidth && fm.getAscent() + 2 <= cellHeight) {
            g.setColor(t > 0.5 ? Color.black : Color.white);
            g.drawString(text, x + (cellWidth - fm.stringWidth(text)) / 2,
                         y + (cellHeight + fm.getAscent()) / 2 - 1);
          }
        }
        g.setColor(Color.black);
        g.drawRect(x, y, cellWidth, cellHeight);
      }
    outline(g, clickedColumn, clickedRow, Color.red);
    outline(g, hoverColumn, hoverRow, Color.white);
  }

  private void outline(Graphics g, int c, int r, Color color)
  {
    if (c < 0 || c >= data.length || r >= data[c].length)
      return;
    g.setColor(color);
    int y = (data[c].length - 1 - r) * cellHeight;
    g.drawRect(c * cellWidth + 1, y + 1, cellWidth - 2, cellHeight - 2);
  }

  // { column, row } of a cell with a run under the mouse, or null
  private int[] cellAt(MouseEvent e)
  {
    int c = e.getX() / cellWidth;
    if (c < 0 || c >= data.length || e.getX() < 0 || e.getY() < 0)
      return null;
    int r = data[c].length - 1 - e.getY() / cellHeight;
    if (r < 0 || data[c][r] == null)
      return null;
    return new int[] { c, r };
  }

  public void mouseClicked(MouseEvent e)
  {
    int[] cell = cellAt(e);
    if (cell == null)
      return;
    clickedColumn = cell[0];
    clickedRow = cell[1];
    frame.viewOptionChanged = false;
    plotRun();
    repaint();
  }

  public void mouseMoved(MouseEvent e)
  {
    int[] cell = cellAt(e);
    int c = cell == null ? -1 : cell[0], r = cell == null ? -1 : cell[1];
    if (c == hoverColumn && r == hoverRow)
      return;
    hoverColumn = c;
    hoverRow = r;
    if (cell != null)
      frame.setCurrentSpaceValues(axis1().name, c, axis2().name, r, fitness[c][r], minFitness,
                                  data[c][r]);
    repaint();
  }

  public void mouseExited(MouseEvent e)
  {
    hoverColumn = hoverRow = -1;
    repaint();
  }

  public void mouseDragged(MouseEvent e) { }

  // back from the options: show the clicked run as they now ask
  public void mouseEntered(MouseEvent e)
  {
    if (frame.viewOptionChanged)
      replot();
  }

  public void mousePressed(MouseEvent e) { }

  public void mouseReleased(MouseEvent e) { }

  FitnessLandscape(BehaviorSpace behaviorSpace, EvaluationFrame frame)
  {
    this.behaviorSpace = behaviorSpace;
    this.frame = frame;
    addMouseListener(this);
    addMouseMotionListener(this);
  }
}
