/*
 * Lets the user pick one of the experiment's sliders and type its values, either as a list or as a
 * first/increment/last range. apply parses the text and checks that every value lies on the
 * slider's own grid. It then replaces that slider's descriptor with a new one and has the setup
 * panel refresh. A bad entry shows a message and keeps the old descriptor. The pulldown index is
 * also the index into behaviorSpace.sliders and sliderDescriptors, so all three must stay in the
 * same order.
 */
package nLogo.compare;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import nLogo.awt.OptionDialog;
import nLogo.util.Utils;
import nLogo.window.SliderWidget;

/**
 * Edits the values of one slider of the experiment, as a list or as a range.
 */
@SuppressWarnings("serial")
class SliderDialog
    extends Dialog
    implements ActionListener, ItemListener
{
  /**
   * Caps the step count of a range, and the cap is checked before any values are generated, so a
   * tiny increment cannot build a huge list.
   */
  private static final int MAX_VALUES = 10000;

  private final SetupPanel setupPanel;
  Choice slidersPulldown = new Choice();
  private final CheckboxGroup form = new CheckboxGroup();
  final Checkbox listCheckbox = new Checkbox("List  [1 2 5]", form, true);
  final Checkbox rangeCheckbox = new Checkbox("Range  [first increment last]", form, false);
  final TextField valuesText = new TextField(30);
  final Button okButton = new Button("OK");
  final Button applyButton = new Button("Apply");
  private final Button cancelButton = new Button("Cancel");

  void display()
  {
    // With no sliders there is no selected index to show, so only a message appears.
    if (slidersPulldown.getItemCount() == 0) {
      OptionDialog.show(getOwner(), "Slider values", "This model has no sliders to vary.",
                        new String[] { " OK " });
      return;
    }
    showDescriptor();
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
  }

  // the selected slider's values, in its own form
  private void showDescriptor()
  {
    SliderDescriptor d = descriptor(slidersPulldown.getSelectedIndex());
    form.setSelectedCheckbox(d.inListForm ? listCheckbox : rangeCheckbox);
    valuesText.setText(d.getValuesString(d.inListForm));
  }

  private SliderDescriptor descriptor(int i)
  {
    return (SliderDescriptor) setupPanel.behaviorSpace.sliderDescriptors.elementAt(i);
  }

  public void itemStateChanged(ItemEvent e)
  {
    if (e.getSource() == slidersPulldown)
      showDescriptor();
  }

  public void actionPerformed(ActionEvent e)
  {
    // Apply and OK both apply the values. Only OK closes the dialog, and only when apply
    // succeeded, so bad input keeps it open for editing.
    if (e.getSource() == cancelButton)
      setVisible(false);
    else if (apply() && e.getSource() == okButton)
      setVisible(false);
  }

  // puts the typed values into the selected slider's descriptor; false after a message
  private boolean apply()
  {
    int i = slidersPulldown.getSelectedIndex();
    SliderWidget slider = (SliderWidget) setupPanel.behaviorSpace.sliders.elementAt(i);
    boolean inListForm = listCheckbox.getState();
    Vector values = parse(valuesText.getText(), inListForm, slider);
    if (values == null)
      return false;
    // A fresh descriptor resets currentIndex and modelSpaceValue to the first new value instead of
    // keeping the old ones.
    setupPanel.behaviorSpace.sliderDescriptors.setElementAt
        (new SliderDescriptor(descriptor(i).name, values, inListForm), i);
    // the panel refills the pulldown
    setupPanel.sliderValuesChanged();
    // The same index is reselected after the panel refills the pulldown, and the text is then
    // redrawn from the stored descriptor.
    slidersPulldown.select(i);
    showDescriptor();
    return true;
  }

  // the values as Doubles, or null after telling the user what is wrong
  private Vector parse(String text, boolean inListForm, SliderWidget slider)
  {
    // Brackets, commas, spaces and tabs all separate tokens, so "[1, 2 5]" and "1 2 5" parse
    // alike.
    StringTokenizer tokens = new StringTokenizer(text, "[], \t");
    Vector numbers = new Vector();
    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken();
      // NaN would pass the bounds check below, since every comparison with it is false, so it is
      // refused here along with the infinities.
      if (!SetupPanel.stringIsValidDouble(token) || Double.valueOf(token).isNaN()
          || Double.valueOf(token).isInfinite())
        return error("\"" + token + "\" is not a number.");
      numbers.addElement(Double.valueOf(token));
    }
    Vector values = new Vector();
    if (inListForm) {
      if (numbers.isEmpty())
        return error("Enter at least one value, e.g. [1 2 5].");
      values = numbers;
    }
    else {
      if (numbers.size() != 3)
        return error("A range is three numbers: [first increment last].");
      double first = ((Double) numbers.elementAt(0)).doubleValue();
      double increment = ((Double) numbers.elementAt(1)).doubleValue();
      double last = ((Double) numbers.elementAt(2)).doubleValue();
      // A single value is still a valid range: a positive increment with last equal to first.
      if (increment <= 0 || last < first)
        return error("A range needs a positive increment and a last value not below the first.");
      // For example, [0 0.0001 10] is 100000 steps and is refused, while [0 1 9999] is 9999 steps
      // and gives 10000 values.
      if ((last - first) / increment >= MAX_VALUES)
        return error("That range has more than " + MAX_VALUES + " values.");
      // INFINITESIMAL is added to last so that a step which floating-point arithmetic puts a hair
      // past last is still kept. For example, in [0 0.1 0.3], 3 * 0.1 evaluates slightly above
      // 0.3.
      for (int k = 0; first + k * increment <= last + Utils.INFINITESIMAL; k++)
        values.addElement(new Double(Utils.approximate(first + k * increment, 10)));
    }
    // the slider snaps to its own steps: other values would run under a wrong key
    for (int k = 0; k < values.size(); k++) {
      double v = ((Double) values.elementAt(k)).doubleValue();
      // steps counts slider increments from the minimum. With minimum 0 and increment 0.5, the
      // value 1.5 gives 3 and passes, while 1.2 gives 2.4 and is refused. A zero increment skips
      // the grid test.
      double steps = (v - slider.minimum()) / slider.increment();
      if (v < slider.minimum() || v > slider.maximum()
          || (slider.increment() > 0 && Math.abs(steps - Math.rint(steps)) > 1e-6))
        return error(v + " is not a value of the slider " + slider.valueName() + " (from "
                     + slider.minimum() + " to " + slider.maximum() + " by "
                     + slider.increment() + ").");
    }
    return values;
  }

  private Vector error(String message)
  {
    // The message is parented to this dialog, so it appears over it.
    OptionDialog.show(this, "Invalid slider values", message, new String[] { " OK " });
    return null;
  }

  SliderDialog(SetupPanel setupPanel, Frame owner)
  {
    // The dialog is modal, so display does not return until the dialog is hidden.
    super(owner, "Slider values", true);
    this.setupPanel = setupPanel;
    setBackground(Color.lightGray);
    setLayout(new BorderLayout());
    slidersPulldown.addItemListener(this);
    valuesText.setBackground(Color.white);
    Panel fields = new Panel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(5, 10, 0, 10);
    fields.add(new Label("Slider:"), c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    fields.add(slidersPulldown, c);
    fields.add(listCheckbox, c);
    fields.add(rangeCheckbox, c);
    c.fill = GridBagConstraints.HORIZONTAL;
    fields.add(valuesText, c);
    add(fields, BorderLayout.CENTER);
    Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(cancelButton);
    buttons.add(applyButton);
    buttons.add(okButton);
    add(buttons, BorderLayout.SOUTH);
    cancelButton.addActionListener(this);
    applyButton.addActionListener(this);
    okButton.addActionListener(this);
    // Closing the window acts like Cancel and applies nothing.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        setVisible(false);
      }
    });
  }
}
