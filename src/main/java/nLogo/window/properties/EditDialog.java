/*
 * Builds a modal dialog from a widget's propertySet(). For each PropertyDescription it constructs
 * the named editor by reflection, fills it from the getter whose name is the accessor, and lays it
 * out on a GridBagLayout with that description's grid width. OK reads every editor, then calls the
 * setter of the same name with the editor's valueType() as parameter type, then editFinished().
 * The editors and descriptions Vectors share indexes, which ok() relies on.
 */
package nLogo.window.properties;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import nLogo.awt.InterfaceUtils;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.util.Exceptions;

/**
 * Modal dialog that edits the property set of a widget. It shows itself inside the constructor,
 * so cancelled() can be read right after.
 */
public class EditDialog extends Dialog {
  private final EditValueSetEventRaiser valueSet;
  /**
   * Stays true unless ok() finishes, so both Cancel and the close box report a cancel.
   */
  private boolean cancelled = true;
  private final Vector descriptions;
  private final Vector editors = new Vector();

  public EditDialog(EditValueSetEventRaiser valueSet, boolean widgetIsNew) {
    // valueSet must be a Component, since the owner frame is found from it; the title is
    // setType().
    super(InterfaceUtils.getFrame((Component) valueSet), valueSet.setType(), true);
    this.valueSet = valueSet;
    descriptions = valueSet.propertySet();
    GridBagLayout gridbag = new GridBagLayout();
    setLayout(gridbag);
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.insets = new Insets(3, 6, 3, 6);
    Component focus = null;
    try {
      // one editor per property, filled from the getter of the same name
      for (int i = 0; i < descriptions.size(); i++) {
        PropertyDescription pd = (PropertyDescription) descriptions.elementAt(i);
        PropertyEditor editor = (PropertyEditor) pd.editorClass()
            .getConstructor(new Class[] { PropertyDescription.class })
            .newInstance(new Object[] { pd });
        // The getter takes no arguments; its result, boxed if it is primitive, is what the editor
        // shows.
        editor.set(valueSet.getClass().getMethod(pd.accessor(), new Class[0])
                   .invoke(valueSet, new Object[0]));
        c.gridwidth = pd.gridWidth();
        gridbag.setConstraints(editor, c);
        add(editor);
        editors.addElement(editor);
        // If several descriptions ask for focus, the last one gets it.
        if (pd.focus()) focus = editor;
      }
    }
    catch (Exception ex) {
      // An editor that fails to build stops the loop; the dialog still opens with the editors made
      // so far, and editors still matches descriptions by index.
      Exceptions.handle(ex);
    }
    Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
    Button ok = new Button("OK");
    Button cancel = new Button("Cancel");
    buttons.add(ok);
    buttons.add(cancel);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(buttons, c);
    add(buttons);
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { ok(); }
    });
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { dispose(); }
    });
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { dispose(); }
    });
    if (focus != null)
      InterfaceUtils.setInitialFocusWorkaround(this, focus);
    pack();
    if (getOwner() != null)
      setLocationRelativeTo(getOwner());
    // The dialog is modal, so this call returns only after it is disposed.
    setVisible(true);
  }

  /**
   * Writes every value through its setter, in property-set order, unless one is invalid; then
   * tells the widget and closes.
   */
  private void ok() {
    Object[] values = new Object[editors.size()];
    // All values are checked before any setter runs, so one invalid field leaves the widget
    // untouched and the dialog open.
    for (int i = 0; i < values.length; i++) {
      values[i] = ((PropertyEditor) editors.elementAt(i)).get();
      if (values[i] == null) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
    }
    try {
      for (int i = 0; i < values.length; i++) {
        PropertyEditor editor = (PropertyEditor) editors.elementAt(i);
        PropertyDescription pd = (PropertyDescription) descriptions.elementAt(i);
        // getMethod needs the exact parameter type, e.g. Double.TYPE finds xMin(double); invoke
        // unwraps the Double from get().
        valueSet.getClass().getMethod(pd.accessor(), new Class[] { editor.valueType() })
            .invoke(valueSet, new Object[] { values[i] });
      }
      valueSet.editFinished();
    }
    catch (Exception ex) {
      // A failing setter is reported; setters run before it keep their effect, and the dialog
      // still closes as not cancelled.
      Exceptions.handle(ex);
    }
    cancelled = false;
    dispose();
  }

  public boolean cancelled() { return cancelled; }
}
