package nLogo.compare;

import java.util.Vector;

import nLogo.util.Utils;

/**
 * The values one slider takes in an experiment (a list, or a range first/increment/last), the
 * value of the current run and the value used when the slider is held constant.
 */
class SliderDescriptor
{
  String name = "";
  Double currentValue;
  boolean inListForm = true;
  double modelSpaceValue;
  private Vector values = new Vector();  // Doubles, duplicates included
  private int currentIndex = 0;

  // "[1.0 2.0 5.0]" as a list, "[first increment last]" as a range
  String getValuesString(boolean inListForm)
  {
    int n = values.size();
    if (!inListForm && n > 1)
      return "[" + values.elementAt(0) + " "
          + Utils.approximate(ithValue(1, true) - ithValue(0, true), 10) + " "
          + values.elementAt(n - 1) + "]";
    StringBuffer s = new StringBuffer("[");
    for (int i = 0; i < n; i++)
      s.append(i == 0 ? "" : " ").append(values.elementAt(i));
    return s.append("]").toString();
  }

  int numValues()
  {
    return values.size();
  }

  // i-th entry of the value list; the flag has no effect
  double ithValue(int i, boolean b)
  {
    return ((Double) values.elementAt(i)).doubleValue();
  }

  // how many entries equal v
  int numInstances(double v)
  {
    int count = 0;
    for (int i = 0; i < values.size(); i++)
      if (ithValue(i, true) == v)
        count++;
    return count;
  }

  // how many entries before entry i equal it
  int instanceOfValue(int i)
  {
    int count = 0;
    for (int j = 0; j < i; j++)
      if (ithValue(j, true) == ithValue(i, true))
        count++;
    return count;
  }

  int currentIndex()
  {
    return currentIndex;
  }

  // the run's value is the very Double of the list, so run keys print as the evaluation rebuilds them
  void currentIndex(int i)
  {
    currentIndex = i;
    currentValue = (Double) values.elementAt(i);
  }

  // a placeholder axis: no name, the one value 0.0
  SliderDescriptor()
  {
    values.addElement(Double.valueOf(0.0));
  }

  // values: Doubles, at least one
  SliderDescriptor(String name, Vector values, boolean inListForm)
  {
    this.name = name;
    this.values = values;
    this.inListForm = inListForm;
    currentIndex(0);
    modelSpaceValue = ithValue(0, true);
  }

  SliderDescriptor(SliderDescriptor other)
  {
    this(other.name, other.values, other.inListForm);
    currentIndex(other.currentIndex);
    modelSpaceValue = other.modelSpaceValue;
  }
}
