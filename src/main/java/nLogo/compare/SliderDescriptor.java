package nLogo.compare;

import java.util.Vector;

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
    throw new UnsupportedOperationException("skeleton");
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
    throw new UnsupportedOperationException("skeleton");
  }

  // how many entries before entry i equal it
  int instanceOfValue(int i)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // a placeholder axis: no name, the one value 0.0
  SliderDescriptor()
  {
    values.addElement(Double.valueOf(0.0));
    currentValue = (Double) values.elementAt(0);
  }

  SliderDescriptor(String name, Vector values, boolean inListForm)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  SliderDescriptor(SliderDescriptor other)
  {
    throw new UnsupportedOperationException("skeleton");
  }
}
