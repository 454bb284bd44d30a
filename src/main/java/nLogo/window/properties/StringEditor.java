/*
 * Single-line editor for a String property; get() never returns null, so any text, empty included,
 * passes EditDialog's check, and PasswordEditor reuses the protected field.
 */
package nLogo.window.properties;

import java.awt.BorderLayout;
import java.awt.TextField;

public class StringEditor extends PropertyEditor {
  protected final TextField field = new TextField(20);

  public StringEditor(PropertyDescription description) {
    super(description);
    add(field, BorderLayout.CENTER);
  }

  public Object get() { return field.getText(); }

  public void set(Object value) { field.setText(value == null ? "" : (String) value); }

  public Class valueType() { return String.class; }
}
