/*
 * Shows one varied slider as a scroll bar over the distinct values the experiment tried. Moving
 * the bar sets the descriptor's modelSpaceValue, repaints the label and has the frame's fitness
 * landscape recompute. The constructor builds the sorted value list and starts the bar at the held
 * value.
 */
package nLogo.compare;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

import nLogo.awt.InterfaceUtils;
import nLogo.awt.WidgetPanel;
import nLogo.window.InterfaceColors;

/**
 * Holds one varied slider of a finished experiment at a chosen value while the landscape shows
 * the others. Changes only the descriptor's modelSpaceValue, never the model's globals.
 */
@SuppressWarnings("serial")
class ComparisonSlider
    extends WidgetPanel
    implements AdjustmentListener
{
  private final EvaluationFrame frame;
  private final SliderDescriptor descriptor;
  private final Vector values = new Vector();  // the distinct values, ascending
  private final Scrollbar scrollbar = new Scrollbar(Scrollbar.HORIZONTAL);

  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    // The bar runs from 0 to values.size() - 1, because its maximum is values.size() and its
    // visible amount is 1, so its value indexes values directly.
    descriptor.modelSpaceValue = ((Double) values.elementAt(scrollbar.getValue())).doubleValue();
    repaint();
    frame.fitnessLandscape.updateFitnesses();
  }

  // the name on the left and the held value on the right, above the scroll bar
  public void paint(Graphics g)
  {
    g.setFont(getFont());
    FontMetrics fm = g.getFontMetrics();
    int width = getSize().width;
    int y = 2 + fm.getAscent();
    String text = String.valueOf(descriptor.modelSpaceValue);
    int textWidth = fm.stringWidth(text);
    g.setColor(getForeground());
    g.drawString(text, width - textWidth - 4, y);
    g.drawString(InterfaceUtils.shortenStringToFit(descriptor.name, width - textWidth - 12, fm),
                 4, y);
  }

  public Dimension getPreferredSize(Font font)
  {
    // Without a font the height is a fixed 36; with one, it is one line of text plus 20.
    if (font == null)
      return new Dimension(200, 36);
    return new Dimension(200, getFontMetrics(font).getHeight() + 20);
  }

  ComparisonSlider(EvaluationFrame frame, SliderDescriptor descriptor)
  {
    this.frame = frame;
    this.descriptor = descriptor;
    // This is an insertion sort that drops duplicates. k stops at the first value not below v, and
    // v is inserted only if that slot does not already hold an equal Double. For example, 3, 1, 3,
    // 2 gives [1.0, 2.0, 3.0].
    for (int i = 0; i < descriptor.numValues(); i++) {
      Double v = new Double(descriptor.ithValue(i, true));
      int k = 0;
      while (k < values.size() && ((Double) values.elementAt(k)).doubleValue() < v.doubleValue())
        k++;
      if (k == values.size() || !values.elementAt(k).equals(v))
        values.insertElementAt(v, k);
    }
    setBackground(InterfaceColors.SLIDER_BACKGROUND);
    setLayout(new BorderLayout());
    add(scrollbar, BorderLayout.SOUTH);
    // If the held value is not among the distinct values, indexOf gives -1, and the bar starts at
    // the first value instead.
    scrollbar.setValues(Math.max(0, values.indexOf(new Double(descriptor.modelSpaceValue))), 1, 0,
                        values.size());
    scrollbar.addAdjustmentListener(this);
  }
}
