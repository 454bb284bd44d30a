/*
 * Multi-line editor for a String property; set() shows null as empty text, and get() never returns
 * null, so this editor never makes EditDialog reject OK.
 */
package nLogo.window.properties;

import java.awt.BorderLayout;

import nLogo.awt.InterfaceUtils;
import nLogo.awt.TextArea;

/**
 * Multi-line text: button code, monitor reporter, text-box text.
 */
public class CodeEditor extends PropertyEditor {
  private final TextArea textArea = InterfaceUtils.makeTextArea(true, true);

  public CodeEditor(PropertyDescription description) {
    super(description);
    add(textArea, BorderLayout.CENTER);
  }

  public Object get() { return textArea.getText(); }

  public void set(Object value) { textArea.setText(value == null ? "" : (String) value); }

  public Class valueType() { return String.class; }
}
