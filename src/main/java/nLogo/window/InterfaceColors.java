/*
 * Fixed background colours shared by the widgets; the slider and switch backgrounds are the same
 * green.
 */
package nLogo.window;

import java.awt.Color;

/**
 * Background colours of the interface widgets.
 */
public final class InterfaceColors {
  public static final Color COMMAND_CENTER_BACKGROUND = new Color(225, 225, 240);
  public static final Color TI83_BACKGROUND = new Color(225, 240, 225);
  public static final Color BUTTON_BACKGROUND = new Color(200, 200, 230);
  public static final Color SLIDER_BACKGROUND = new Color(200, 230, 200);
  public static final Color SWITCH_BACKGROUND = new Color(200, 230, 200);
  public static final Color MONITOR_BACKGROUND = new Color(235, 230, 190);
  public static final Color PLOT_BACKGROUND = new Color(225, 235, 245);
  /**
   * GraphicsWindow sets this in its constructor.
   */
  public static final Color GRAPHICS_BACKGROUND = Color.black;

  /**
   * No instances: only the constants are used.
   */
  private InterfaceColors() {}
}
