package nLogo.shapes;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * A row of the shapes manager's list: the shape's picture and its name. The rows are the
 * names; the ShapeModel is taken by index from the manager's shapes.
 */
@SuppressWarnings({"serial", "rawtypes"})
class ShapeCellRenderer
    extends JPanel
    implements ListCellRenderer
{
  private final ShapesManager manager;

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  ShapeCellRenderer(ShapesManager manager)
  {
    this.manager = manager;
  }
}
