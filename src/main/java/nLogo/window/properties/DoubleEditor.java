/*
 * Text-field editor for a double property: get() parses the trimmed text and returns null when
 * that fails, which makes EditDialog beep and keep the dialog open.
 */
package nLogo.window.properties;

import java.awt.BorderLayout;
import java.awt.TextField;

public class DoubleEditor extends PropertyEditor {
  private final TextField field = new TextField(8);

  public DoubleEditor(PropertyDescription description) {
    super(description);
    add(field, BorderLayout.CENTER);
  }

  public Object get() {
    try { return Double.valueOf(field.getText().trim()); }
    catch (NumberFormatException ex) { return null; }
  }

  public void set(Object value) { field.setText(String.valueOf(value)); }

  public Class valueType() { return Double.TYPE; }
}
