package nLogo.window.properties;

/**
 * One editable property of a widget: the accessor pair name (getter x(), setter x(T)), the label
 * shown, the PropertyEditor class, its GridBagConstraints.gridwidth, and whether it gets the
 * initial focus.
 */
public class PropertyDescription {
  private final String accessor;
  private final String label;
  private final Class editorClass;
  private final int gridWidth;
  private final boolean focus;

  public PropertyDescription(String accessor, String label, Class editorClass,
                             int gridWidth, boolean focus) {
    this.accessor = accessor;
    this.label = label;
    this.editorClass = editorClass;
    this.gridWidth = gridWidth;
    this.focus = focus;
  }

  public String accessor() { return accessor; }
  public String label() { return label; }
  public Class editorClass() { return editorClass; }
  public int gridWidth() { return gridWidth; }
  public boolean focus() { return focus; }
}
