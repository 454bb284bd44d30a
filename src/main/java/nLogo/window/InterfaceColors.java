package nLogo.window;

import java.awt.Color;

/**
 * Background colours of the interface widgets.
 */
public final class InterfaceColors {
  public static final Color COMMAND_CENTER_BACKGROUND = new Color(225, 225, 240);
  public static final Color TI83_BACKGROUND = new Color(225, 240, 225);

  private InterfaceColors() {}
}
