/*
 * Loads another model file, parses the lines of its shapes section into ShapeModels and lets the
 * user pick some to add to the shapes manager. display() must run after construction; the dialog
 * is modal, so setVisible blocks until a button disposes it. Import asks before replacing a shape
 * whose name exists, adds the others and updates the manager once afterwards.
 */
package nLogo.shapes;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import nLogo.filter.SLTFilter;
import nLogo.util.ModelIO;

/**
 * Lists the shapes of another model file and adds the chosen ones to the manager.
 */
@SuppressWarnings({"serial", "rawtypes", "unchecked"})
class ImportWindow
    extends JDialog
    implements ActionListener
{
  private final ShapesManager manager;
  private final File file;
  private final JList list = new JList();
  private final JButton importButton = new JButton("Import");
  private final JButton cancelButton = new JButton("Cancel");

  // reads the file's shapes and shows them; a file without shapes gives a message
  void display()
  {
    Hashtable sections = SLTFilter.parseString(new ModelIO().load(this, file.getPath()));
    // A null section table and a missing shapes section both end in an empty Vector and reach the
    // same message.
    Vector lines = sections == null ? null : (Vector) sections.get("shapes");
    Vector shapes = lines == null ? new Vector() : SLTFilter.parseShapes(lines);
    if (shapes.isEmpty())
    {
      JOptionPane.showMessageDialog(manager, file.getName() + " has no shapes to import.",
                                    "Import shapes", JOptionPane.INFORMATION_MESSAGE);
      dispose();
      return;
    }
    list.setListData(shapes);
    pack();
    // Opens 20 pixels right of and below the manager window.
    setLocation(manager.getLocation().x + 20, manager.getLocation().y + 20);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == importButton)
    {
      // An empty selection adds nothing, but update() still runs.
      Object[] chosen = list.getSelectedValues();
      for (int i = 0; i < chosen.length; i++)
      {
        ShapeModel shape = (ShapeModel) chosen[i];
        // Unknown names are added without asking; for an existing name only Yes adds it, any other
        // answer skips just that shape.
        if (manager.shapeList.shapenum(shape.getName()) == 0
            || JOptionPane.showConfirmDialog(this,
                   "A shape named \"" + shape.getName() + "\" exists already. Replace it?",
                   "Import shapes", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
          manager.addShape(shape);
      }
      manager.update();
    }
    dispose();
  }

  ImportWindow(Frame owner, ShapesManager manager, File file)
  {
    super(owner);
    this.manager = manager;
    this.file = file;
    setTitle("Import shapes from " + file.getName());
    setModal(true);
    // Rows here are ShapeModels, which the renderer draws directly instead of looking them up by
    // index.
    list.setCellRenderer(new ShapeCellRenderer(manager));
    list.setFixedCellHeight(30);
    list.setFixedCellWidth(250);
    list.setVisibleRowCount(10);
    importButton.addActionListener(this);
    cancelButton.addActionListener(this);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(importButton);
    buttons.add(cancelButton);
    getContentPane().setLayout(new BorderLayout(0, 10));
    getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
  }
}
