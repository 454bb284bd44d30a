package nLogo.compare;

import java.util.Vector;

/**
 * The metric values of one run and their statistics and fits, computed once in the
 * constructor.
 */
class DataSet
{
  Vector dataPoints;         // Doubles, one per plot
  double maxValue, minValue, avgValue, lastValue;
  int timeClicks;            // dataPoints.size() - 1
  double bestFitLineY1, bestFitLineY2;  // least-squares line at x = 0 and x = timeClicks
  Vector bestFitCurvePoints = new Vector();  // exponential fit at 0..timeClicks; empty if not fittable
  double slope, slopeError, exponRate, exponError;
  boolean exponFittable;

  DataSet(Vector points)
  {
    dataPoints = points;
    throw new UnsupportedOperationException("skeleton");
  }
}
