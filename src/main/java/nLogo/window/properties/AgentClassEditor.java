/*
 * Maps a three-item Choice to the Observer, Turtle and Patch classes by index, so the item order
 * in the constructor must match CLASSES.
 */
package nLogo.window.properties;

import java.awt.BorderLayout;
import java.awt.Choice;

import nLogo.agent.Observer;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;

/**
 * Choice of "Observer", "Turtles" or "Patches", mapped to the agent classes.
 */
public class AgentClassEditor extends PropertyEditor {
  private static final Class[] CLASSES = { Observer.class, Turtle.class, Patch.class };
  private final Choice choice = new Choice();

  public AgentClassEditor(PropertyDescription description) {
    super(description);
    choice.add("Observer");
    choice.add("Turtles");
    choice.add("Patches");
    add(choice, BorderLayout.CENTER);
  }

  public Object get() { return CLASSES[choice.getSelectedIndex()]; }

  /**
   * Matches by identity; a value not in CLASSES leaves the selection unchanged.
   */
  public void set(Object value) {
    for (int i = 0; i < CLASSES.length; i++)
      if (CLASSES[i] == value)
        choice.select(i);
  }

  public Class valueType() { return Class.class; }
}
