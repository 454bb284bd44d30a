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
  double slope, slopeError, exponRate, exponError;  // errors: root mean square of the residuals
  boolean exponFittable;

  DataSet(Vector points)
  {
    dataPoints = points;
    int n = points.size();
    timeClicks = Math.max(0, n - 1);
    if (n == 0)
      return;
    double[] y = new double[n];
    double sum = 0;
    boolean allPositive = true, allNegative = true;
    maxValue = Double.NEGATIVE_INFINITY;
    minValue = Double.POSITIVE_INFINITY;
    for (int i = 0; i < n; i++) {
      y[i] = ((Double) points.elementAt(i)).doubleValue();
      sum += y[i];
      maxValue = Math.max(maxValue, y[i]);
      minValue = Math.min(minValue, y[i]);
      allPositive &= y[i] > 0;
      allNegative &= y[i] < 0;
    }
    avgValue = sum / n;
    lastValue = y[n - 1];

    // least squares y = a + slope * i
    double[] line = fit(y);
    slope = line[1];
    bestFitLineY1 = line[0];
    bestFitLineY2 = line[0] + slope * timeClicks;
    double squares = 0;
    for (int i = 0; i < n; i++)
      squares += Math.pow(y[i] - line[0] - slope * i, 2);
    slopeError = Math.sqrt(squares / n);

    // y = sign * e^(a + b * i), fitted on ln|y|
    exponFittable = allPositive || allNegative;
    if (exponFittable) {
      double sign = allPositive ? 1 : -1;
      double[] logs = new double[n];
      for (int i = 0; i < n; i++)
        logs[i] = Math.log(Math.abs(y[i]));
      double[] curve = fit(logs);
      exponRate = sign * curve[1];
      squares = 0;
      for (int i = 0; i < n; i++) {
        double c = sign * Math.exp(curve[0] + curve[1] * i);
        bestFitCurvePoints.addElement(new Double(c));
        squares += Math.pow(y[i] - c, 2);
      }
      exponError = Math.sqrt(squares / n);
    }
  }

  // { intercept, slope } of the least-squares line through (i, v[i])
  private static double[] fit(double[] v)
  {
    int n = v.length;
    double sx = 0, sy = 0, sxx = 0, sxy = 0;
    for (int i = 0; i < n; i++) {
      sx += i;
      sy += v[i];
      sxx += (double) i * i;
      sxy += i * v[i];
    }
    double d = n * sxx - sx * sx;
    double b = d == 0 ? 0 : (n * sxy - sx * sy) / d;
    return new double[] { (sy - b * sx) / n, b };
  }
}
