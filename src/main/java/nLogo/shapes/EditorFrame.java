/*
 * Builds the editor window and routes its controls to the ShapeModel the ShapesEditor holds. Tool,
 * colour and fill only shape the next element drawn, while rotatable, editable colour and undo go
 * straight into the model and are announced with changed(). A text snapshot taken in
 * startPreviewThreads() is compared with the current name and model by checkForSave() and Done, so
 * only real changes lead to a prompt or a save. save() stores a copy of the model in the manager
 * under the typed name.
 */
package nLogo.shapes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The shape editor's window: name field, rotatable check box, the four drawing tools, colour
 * palette, the drawing view, three previews and Done / Cancel. Closing goes only through
 * checkForSave().
 */
@SuppressWarnings({"serial", "deprecation", "rawtypes", "unchecked"})
class EditorFrame
    extends JFrame
    implements Observer, Constants, ActionListener
{
  private final ShapesEditor editor;
  TypeAction lineAction, rectangleAction, circleAction, polygonAction;
  JTextField nameText;
  // Kept equal to COLORS at the editable colour menu's selected index.
  Color editableColor;
  ShapePreview smallPreviewComponent, mediumPreviewComponent, largePreviewComponent;
  // the tool, colour and fill of the next element drawn in the view (read by ShapeView)
  int elementType = LINE;
  Color elementColor;
  // Applies only to elements drawn later; toggling Filled leaves existing elements and the model
  // untouched.
  boolean filled = true;
  private final JCheckBox rotateBox = new JCheckBox("Rotatable");
  private final JCheckBox filledBox = new JCheckBox("Filled", true);
  private final JComboBox editableBox = new JComboBox();
  private final JToggleButton[] colorButtons = new JToggleButton[COLORS.length];
  private final JButton undoButton = new JButton("Undo");
  private final JButton doneButton = new JButton("Done");
  private final JButton cancelButton = new JButton("Cancel");
  private String openedState;  // the shape as the editor opened it, to detect changes

  // tool used for the next element drawn in the view
  void setElementType(int type) { elementType = type; }

  // colour of the next element drawn in the view
  void setElementColor(Color color)
  {
    // Selecting a grouped toggle deselects the others and fires no action event, so elementColor
    // is set here directly; a colour not in COLORS leaves the buttons as they were.
    elementColor = color;
    for (int i = 0; i < COLORS.length; i++)
      if (COLORS[i].equals(color))
        colorButtons[i].setSelected(true);
  }

  // editableColor = COLORS[index], shown in the palette
  void setInitialEditableColor(int index)
  {
    // index must lie in 0..10 (COLORS has 11 entries) or this throws; the menu holds the colours
    // in the same order, so one index picks the same colour in both.
    editableColor = COLORS[index];
    editableBox.setSelectedIndex(index);
  }

  void setNameText(String name) { nameText.setText(name); }

  void setNameEditable(boolean editable) { nameText.setEditable(editable); }

  void setRotateButton(boolean rotatable)
  {
    // setSelected fires no action event, so this never reaches actionPerformed or changes the
    // model.
    rotateBox.setSelected(rotatable);
  }

  // one thread per preview, turning it in 15 degree steps while the shape is rotatable; called
  // once the editor holds its shape, so the shape is remembered here as it was opened
  void startPreviewThreads()
  {
    // Until this runs openedState is null, the comparison in checkForSave() and Done fails and any
    // close counts as a change.
    openedState = state();
    ShapePreview[] previews =
      { smallPreviewComponent, mediumPreviewComponent, largePreviewComponent };
    for (int i = 0; i < previews.length; i++)
    {
      Thread thread = new Thread(previews[i], "shape preview");
      // Daemon, so a preview thread never keeps the JVM alive; its loop ends once the editor's
      // window stops being displayable.
      thread.setDaemon(true);
      thread.start();
    }
  }

  // name as typed plus the model's text form
  private String state()
  {
    // The typed name enters the model only on save, so it is compared separately. Example:
    // renaming arrow to arrow2 gives "arrow2\nshape arrow\n...", which differs from the snapshot;
    // undoing every added element and restoring name and flags gives an equal string again.
    return nameText.getText().trim() + "\n" + editor.getModel();
  }

  // asks Save / Don't save / Cancel if the shape changed, then saves into the manager or closes
  void checkForSave()
  {
    if (state().equals(openedState))
    {
      dispose();
      return;
    }
    String[] options = { "Save", "Don't save", "Cancel" };
    // Returns 0, 1 or 2 for the three buttons, or CLOSED_OPTION (-1) when the dialog is closed.
    int choice = JOptionPane.showOptionDialog(this, "Save the changes to this shape?",
        "Shapes Editor", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
        null, options, options[0]);
    // Save closes only if save() succeeds; Cancel (2) and closing the dialog (-1) keep the editor
    // open.
    if ((choice == 0 && save()) || choice == 1)
      dispose();
  }

  // puts the shape into the manager's list under the typed name; false if the user must act
  private boolean save()
  {
    ShapesManager manager = editor.shapesManager;
    ShapeModel model = editor.getModel();
    String name = nameText.getText().trim();
    if (name.equals(""))
    {
      JOptionPane.showMessageDialog(this, "Please give the shape a name.", "Shapes Editor",
                                    JOptionPane.WARNING_MESSAGE);
      nameText.requestFocus();
      return false;
    }
    // Still the name the shape was opened with, or empty for one never saved; the typed name is
    // written into the model only below.
    String original = model.getName();
    // Asks only when the name differs from the shape's own and another shape has it; keeping the
    // same name replaces the shape's own entry silently.
    if (!name.equals(original) && manager.shapeList.shapenum(name) != 0
        && JOptionPane.showConfirmDialog(this,
               "A shape named \"" + name + "\" exists already. Replace it?",
               "Shapes Editor", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
      return false;
    // a renamed shape leaves its old name
    if (!original.equals("") && !original.equals(name))
      manager.removeShape(manager.shapeList.shape(manager.shapeList.shapenum(original)));
    model.setName(name);
    // A copy is stored, so later edits in this window leave the stored shape alone; both share the
    // element objects, which ShapeModel never alters.
    manager.addShape(new ShapeModel(model));
    manager.update();
    manager.selectShapeName(name);
    return true;
  }

  public void update(Observable o, Object arg)
  {
    ShapeModel model = editor.getModel();
    rotateBox.setSelected(model.isRotatable());
    // The guard skips reselecting a menu that already matches; when it is selected, the resulting
    // action event finds the index equal to the model's and notifies nothing.
    if (editableBox.getSelectedIndex() != model.getEditableColorIndex())
      setInitialEditableColor(model.getEditableColorIndex());
  }

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    ShapeModel model = editor.getModel();
    if (source == rotateBox)
    {
      model.setRotatable(rotateBox.isSelected());
      model.changed();
    }
    else if (source == filledBox)
      filled = filledBox.isSelected();
    else if (source == editableBox)
    {
      int index = editableBox.getSelectedIndex();
      editableColor = COLORS[index];
      // Comparing first stops a menu change made by update() from calling changed() again and
      // looping.
      if (index != model.getEditableColorIndex())
      {
        model.setEditableColorIndex(index);
        model.changed();
      }
    }
    else if (source == undoButton)
      model.removeLastElement();
    else if (source == doneButton)
    {
      // If save() fails (empty name or a refused replace) the window stays open; Cancel below
      // closes without asking.
      if (state().equals(openedState) || save())
        dispose();
    }
    else if (source == cancelButton)
      dispose();
    else
      for (int i = 0; i < COLORS.length; i++)
        if (source == colorButtons[i])
          elementColor = COLORS[i];
  }

  EditorFrame(ShapesEditor editor)
  {
    this.editor = editor;
    // The close box alone never disposes the frame; only dispose() calls do.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    nameText = new JTextField(20);
    JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
    top.add(new JLabel("Name:"));
    top.add(nameText);
    top.add(rotateBox);
    rotateBox.addActionListener(this);

    lineAction = new TypeAction("line", this, LINE, "Line: drag from end to end");
    rectangleAction = new TypeAction("rectangle", this, RECTANGLE,
                                     "Rectangle: drag from corner to corner");
    circleAction = new TypeAction("circle", this, CIRCLE,
                                  "Circle: drag from the centre outwards");
    polygonAction = new TypeAction("polygon", this, POLYGON,
                                   "Polygon: click each corner, double-click to close");
    JToolBar tools = new JToolBar(JToolBar.VERTICAL);
    tools.setFloatable(false);
    tools.add(new JButton(lineAction));
    tools.add(new JButton(rectangleAction));
    tools.add(new JButton(circleAction));
    tools.add(new JButton(polygonAction));
    tools.addSeparator();
    tools.add(filledBox);
    tools.add(undoButton);
    filledBox.addActionListener(this);
    undoButton.addActionListener(this);
    lineAction.actionPerformed(null);  // the line tool is chosen at first

    JPanel canvas = new JPanel(new BorderLayout());
    canvas.setBorder(BorderFactory.createLoweredBevelBorder());
    canvas.add(editor.getView(), BorderLayout.CENTER);
    // A FlowLayout holder keeps the canvas at its preferred size instead of letting the CENTER
    // region stretch it.
    JPanel canvasHolder = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
    canvasHolder.add(canvas);

    // Pixel sizes 10, 20 and 40, each in a black panel 20 pixels larger, e.g. 60 x 60 for the
    // large one.
    smallPreviewComponent = new ShapePreview(editor, 10);
    mediumPreviewComponent = new ShapePreview(editor, 20);
    largePreviewComponent = new ShapePreview(editor, 40);
    JPanel previews = new JPanel();
    previews.setLayout(new BoxLayout(previews, BoxLayout.Y_AXIS));
    previews.add(smallPreviewComponent);
    previews.add(Box.createVerticalStrut(5));
    previews.add(mediumPreviewComponent);
    previews.add(Box.createVerticalStrut(5));
    previews.add(largePreviewComponent);
    previews.add(Box.createVerticalGlue());

    JPanel palette = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
    ButtonGroup group = new ButtonGroup();
    // Palette toggle i, menu item i and COLORS[i] are the same colour; the editable index kept in
    // the model relies on this.
    for (int i = 0; i < COLORS.length; i++)
    {
      colorButtons[i] = new JToggleButton(new Swatch(COLORS[i]));
      colorButtons[i].setMargin(new Insets(3, 3, 3, 3));
      colorButtons[i].addActionListener(this);
      group.add(colorButtons[i]);
      palette.add(colorButtons[i]);
      editableBox.addItem(new Swatch(COLORS[i]));
    }
    // Added after the items, so filling the menu reaches no actionPerformed branch.
    editableBox.addActionListener(this);
    JPanel colors = new JPanel(new GridLayout(2, 1));
    JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
    row.add(new JLabel("Colour:"));
    row.add(palette);
    colors.add(row);
    row = new JPanel(new FlowLayout(FlowLayout.LEFT));
    row.add(new JLabel("The turtle's colour replaces:"));
    row.add(editableBox);
    colors.add(row);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(doneButton);
    buttons.add(cancelButton);
    doneButton.addActionListener(this);
    cancelButton.addActionListener(this);
    JPanel bottom = new JPanel(new BorderLayout());
    bottom.add(colors, BorderLayout.CENTER);
    bottom.add(buttons, BorderLayout.SOUTH);

    getContentPane().setLayout(new BorderLayout(5, 5));
    getContentPane().add(top, BorderLayout.NORTH);
    getContentPane().add(tools, BorderLayout.WEST);
    getContentPane().add(canvasHolder, BorderLayout.CENTER);
    getContentPane().add(previews, BorderLayout.EAST);
    getContentPane().add(bottom, BorderLayout.SOUTH);
    pack();
  }

  // a small square of one colour, for the palette and the editable colour menu
  private static final class Swatch
      implements Icon
  {
    private final Color color;

    /**
     * drawRect(x, y, 13, 13) covers pixels x to x+13, so the outline stays inside the 14-pixel
     * square.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      g.setColor(color);
      g.fillRect(x, y, 14, 14);
      g.setColor(Color.black);
      g.drawRect(x, y, 13, 13);
    }

    public int getIconWidth() { return 14; }

    public int getIconHeight() { return 14; }

    Swatch(Color color)
    {
      this.color = color;
    }
  }
}
