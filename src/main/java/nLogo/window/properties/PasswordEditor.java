/*
 * String editor whose field shows '*' for each typed character; get() still returns the typed
 * text.
 */
package nLogo.window.properties;

public class PasswordEditor extends StringEditor {
  public PasswordEditor(PropertyDescription description) {
    super(description);
    field.setEchoChar('*');
  }
}
