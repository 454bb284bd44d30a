package nLogo.window.properties;

import java.awt.BorderLayout;
import java.awt.Choice;

/**
 * Choice of "Observer", "Turtles" or "Patches", mapped to the agent classes.
 */
public class AgentClassEditor extends PropertyEditor {
  private final Choice choice = new Choice();

  public AgentClassEditor(PropertyDescription description) {
    super(description);
    choice.add("Observer");
    choice.add("Turtles");
    choice.add("Patches");
    add(choice, BorderLayout.CENTER);
  }

  public Object get() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void set(Object value) {
    throw new UnsupportedOperationException("skeleton");
  }

  public Class valueType() { return Class.class; }
}
