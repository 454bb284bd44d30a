/*
 * Holds one fixed colour for each token kind as constants. The private constructor means only the
 * fields are read; the class is never instantiated.
 */
package nLogo.window.editor;

import java.awt.Color;

/**
 * Colours of the token kinds in code.
 */
public final class TypeInfo {
  public static final Color COMMAND_COLOR = new Color(0, 0, 170);
  public static final Color REPORTER_COLOR = new Color(100, 0, 150);
  public static final Color KEYWORD_COLOR = new Color(0, 110, 110);
  public static final Color COMMENT_COLOR = new Color(120, 120, 120);
  public static final Color CONSTANT_COLOR = new Color(150, 60, 0);

  private TypeInfo() {}
}
