package nLogo.compare;

import nLogo.awt.WidgetPanel;

/**
 * Holds one varied slider of a finished experiment at a chosen value while the landscape shows
 * the others. Changes only the descriptor's modelSpaceValue, never the model's globals.
 */
@SuppressWarnings("serial")
class ComparisonSlider
    extends WidgetPanel
{
  private final EvaluationFrame frame;
  private final SliderDescriptor descriptor;

  ComparisonSlider(EvaluationFrame frame, SliderDescriptor descriptor)
  {
    this.frame = frame;
    this.descriptor = descriptor;
    throw new UnsupportedOperationException("skeleton");
  }
}
