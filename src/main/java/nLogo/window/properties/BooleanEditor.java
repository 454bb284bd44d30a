/*
 * Checkbox editor for a boolean property; Boolean.TYPE as valueType makes EditDialog look for a
 * setter taking a primitive boolean, and invoke unwraps the Boolean that get() returns.
 */
package nLogo.window.properties;

import java.awt.BorderLayout;
import java.awt.Checkbox;

public class BooleanEditor extends PropertyEditor {
  private final Checkbox checkbox = new Checkbox();

  public BooleanEditor(PropertyDescription description) {
    super(description);
    add(checkbox, BorderLayout.CENTER);
  }

  public Object get() { return Boolean.valueOf(checkbox.getState()); }

  public void set(Object value) { checkbox.setState(((Boolean) value).booleanValue()); }

  public Class valueType() { return Boolean.TYPE; }
}
