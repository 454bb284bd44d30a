/*
 * Edits a working list of pen copies: the List on the left names them, and the fields on the right
 * show the pen at index shown. Before any change of pen, colour change, add or remove, store()
 * writes the fields back into that pen, and it refuses when the interval is not positive or the
 * name is empty. set() replaces the working list with clones of the templates, and get() returns
 * that list after a final store().
 */
package nLogo.window.properties;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import nLogo.awt.ColorChooser;
import nLogo.awt.InterfaceUtils;
import nLogo.window.graphing.GraphPen;

/**
 * The permanent pens of a plot (a Vector of GraphPen templates): name, colour, mode, interval and
 * legend flag of each, with add and remove buttons. It edits copies; get() hands them back.
 */
public class PlotPensEditor extends PropertyEditor implements ActionListener, ItemListener {
  /**
   * Clones of the templates; EditDialog passes this same Vector to the widget's pens(Vector)
   * setter.
   */
  private Vector pens = new Vector();
  private final List list = new List(5);
  private final TextField name = new TextField(12);
  private final Button color = new Button("Color...");
  private final Choice mode = new Choice();
  private final TextField interval = new TextField(6);
  private final Checkbox legend = new Checkbox("Show in legend");
  private final Button add = new Button("Add");
  private final Button remove = new Button("Remove");
  // index of the pen shown in the fields, or -1
  private int shown = -1;

  public PlotPensEditor(PropertyDescription description) {
    super(description);
    mode.add("Line");
    mode.add("Bar");
    mode.add("Point");
    Panel fields = new Panel(new GridLayout(0, 2, 4, 2));
    fields.add(new Label("Pen name"));
    fields.add(name);
    fields.add(new Label("Mode"));
    fields.add(mode);
    fields.add(new Label("Interval"));
    fields.add(interval);
    fields.add(color);
    fields.add(legend);
    fields.add(add);
    fields.add(remove);
    Panel center = new Panel(new BorderLayout(4, 0));
    center.add(list, BorderLayout.WEST);
    center.add(fields, BorderLayout.CENTER);
    add(center, BorderLayout.CENTER);
    list.addItemListener(this);
    color.addActionListener(this);
    add.addActionListener(this);
    remove.addActionListener(this);
  }

  /** The edited pens, or null if a field is invalid. */
  public Object get() {
    return store() ? pens : null;
  }

  public void set(Object value) {
    pens = new Vector();
    Vector templates = (Vector) value;
    for (int i = 0; i < templates.size(); i++)
      pens.addElement(((GraphPen) templates.elementAt(i)).clone());
    fillList(0);
  }

  public Class valueType() { return Vector.class; }

  /**
   * An invalid field cancels the switch, and the list goes back to the pen still shown.
   */
  public void itemStateChanged(ItemEvent e) {
    if (store()) show(list.getSelectedIndex());
    else list.select(shown);
  }

  public void actionPerformed(ActionEvent e) {
    // Each button acts only after the shown pen's fields have been stored.
    if (!store()) return;
    if (e.getSource() == color) {
      GraphPen pen = (GraphPen) pens.elementAt(shown);
      pen.color(ColorChooser.choose(InterfaceUtils.getFrame(this), pen.color()));
      show(shown);
    }
    else if (e.getSource() == add) {
      GraphPen pen = (GraphPen) ((GraphPen) pens.elementAt(shown)).clone();
      // Copies the shown pen's settings and names the copy by the new count, e.g. with two pens it
      // becomes "pen 3"; the copy is then selected.
      pen.displayName("pen " + (pens.size() + 1));
      pens.addElement(pen);
      fillList(pens.size() - 1);
    }
    // the last pen stays, so the plot always has a current pen
    else if (e.getSource() == remove && pens.size() > 1) {
      pens.removeElementAt(shown);
      // Selects the pen that moved into the removed one's place, or the new last pen, e.g.
      // removing index 2 of three leaves two and selects index 1.
      fillList(Math.min(shown, pens.size() - 1));
    }
  }

  private void fillList(int select) {
    list.removeAll();
    for (int i = 0; i < pens.size(); i++)
      list.add(((GraphPen) pens.elementAt(i)).displayName());
    // Reset first, so an out-of-range select shows no pen and store() then writes nowhere.
    shown = -1;
    if (select >= 0 && select < pens.size()) {
      list.select(select);
      show(select);
    }
  }

  private void show(int i) {
    shown = i;
    if (i < 0) return;
    GraphPen pen = (GraphPen) pens.elementAt(i);
    name.setText(pen.displayName());
    // The Choice order Line, Bar, Point maps index to pen mode, and store() writes the index back.
    mode.select(pen.plotPenMode());
    interval.setText(String.valueOf(pen.plotInterval()));
    legend.setState(pen.showInPensLegend());
    // The Color... button's text takes the pen's colour.
    color.setForeground(pen.color());
  }

  /** Writes the fields into the shown pen; false (with a beep) if they are invalid. */
  private boolean store() {
    // With no pen shown there is nothing to store.
    if (shown < 0) return true;
    double d;
    try { d = Double.valueOf(interval.getText().trim()).doubleValue(); }
    catch (NumberFormatException ex) { d = -1; }
    String n = name.getText().trim();
    if (d <= 0 || n.equals("")) {
      Toolkit.getDefaultToolkit().beep();
      return false;
    }
    GraphPen pen = (GraphPen) pens.elementAt(shown);
    pen.displayName(n);
    pen.plotPenMode(mode.getSelectedIndex());
    pen.plotInterval(d);
    pen.showInPensLegend(legend.getState());
    // The list entry is replaced only when the name has changed.
    if (!n.equals(list.getItem(shown))) list.replaceItem(n, shown);
    return true;
  }
}
