package nLogo.window.properties;

import java.awt.Component;
import java.awt.Dialog;

import nLogo.awt.InterfaceUtils;
import nLogo.event.EditValueSetEventRaiser;

/**
 * Modal dialog that edits the property set of a widget. It shows itself inside the constructor,
 * so cancelled() can be read right after.
 */
public class EditDialog extends Dialog {
  private final EditValueSetEventRaiser valueSet;
  private boolean cancelled = true;

  public EditDialog(EditValueSetEventRaiser valueSet, boolean widgetIsNew) {
    super(InterfaceUtils.getFrame((Component) valueSet), valueSet.setType(), true);
    this.valueSet = valueSet;
    throw new UnsupportedOperationException("skeleton");
  }

  public boolean cancelled() { return cancelled; }
}
