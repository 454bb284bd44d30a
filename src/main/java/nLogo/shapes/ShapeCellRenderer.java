package nLogo.shapes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * A row of the shapes manager's list: the shape's picture and its name. The rows are the
 * names; the ShapeModel is taken by index from the manager's shapes. Rows that are ShapeModels
 * themselves (the import window's) are drawn as they are.
 */
@SuppressWarnings({"serial", "rawtypes"})
class ShapeCellRenderer
    extends JPanel
    implements ListCellRenderer, Constants
{
  private final ShapesManager manager;
  private final JLabel nameLabel = new JLabel();
  private ShapeModel shape;

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus)
  {
    if (value instanceof ShapeModel)
      shape = (ShapeModel) value;
    else
      shape = (index >= 0 && index < manager.shapes.size())
              ? (ShapeModel) manager.shapes.elementAt(index) : null;
    nameLabel.setText(shape == null ? String.valueOf(value) : shape.getName());
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    nameLabel.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    return this;
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (shape != null)
      shape.paint(g, COLORS[shape.getEditableColorIndex()], 5, 2, 25, 25, 0);
  }

  ShapeCellRenderer(ShapesManager manager)
  {
    this.manager = manager;
    setLayout(new BorderLayout());
    setBorder(BorderFactory.createEmptyBorder(0, 40, 0, 5));
    add(nameLabel, BorderLayout.CENTER);
  }
}
