package nLogo.compare;

import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;

/**
 * Edits the values of one slider of the experiment, as a list or as a range.
 */
@SuppressWarnings("serial")
class SliderDialog
    extends Dialog
{
  private final SetupPanel setupPanel;
  Choice slidersPulldown = new Choice();

  void display()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  SliderDialog(SetupPanel setupPanel, Frame owner)
  {
    super(owner, "Slider values", true);
    this.setupPanel = setupPanel;
    throw new UnsupportedOperationException("skeleton");
  }
}
