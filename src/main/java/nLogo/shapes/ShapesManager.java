package nLogo.shapes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nLogo.awt.InterfaceUtils;
import nLogo.event.AddShapeEvent;
import nLogo.event.RemoveShapeEvent;
import nLogo.util.Exceptions;
import nLogo.window.Engine;

/**
 * Dialog that lists the shapes of the current model, with buttons to create,
 * edit, copy, delete and import shapes.
 */
@SuppressWarnings("serial")
public class ShapesManager
	extends JDialog
    implements ActionListener, ListSelectionListener
{
  ShapeList shapeList;
  private Engine nle;
  protected ShapesEditor shapesEditor;
  private ImportWindow importWindow;
  protected Vector shapes;
  private JList list;  // this is the visual thing that shows the shape names and cell renderer
  private DefaultListModel listModel;
  private JScrollPane scrollPane;
  private JFileChooser chooser;  // used by file importer
  private JPanel panel;  // this is a panel that is used to display a collection of buttons
	private JButton editButton;
	private JButton deleteButton;
	private JButton newButton;
	private JButton importButton;
	private JButton copyButton;
	private JButton cancelButton;

  /* fills the list, selects the default shape, sets the title and shows the dialog */
	public void init() {
    // Fills the list before selecting, so the default shape's row exists when it is looked up.
    update();  // tell the window to update its shape list
    selectShapeName("default");  // select (highlight) the default shape
    // Models whose name starts with "NewModel" get a generic title.
    if (nle.graphicsWindow.getCurrentModelName().startsWith("NewModel"))
      setTitle("Shapes in: (new model)");
		else
			setTitle("Shapes in: " + nle.graphicsWindow.getCurrentModelName());
    show();  // do this after updating everything so that screen painting is finished
  }

  /**
   * The list rows are filled in the same order as the shapes vector, so a list index is also an
   * index into shapes.
   */
  public void update() { // this clears the old list and refills it in alphabetical order
  	listModel.clear();
  	shapes = alphabetizeShapes(shapeList.getShapes());
    Enumeration elements = shapes.elements();
  	while (elements.hasMoreElements()) {
    	listModel.addElement(((ShapeModel)(elements.nextElement())).getName());
  	}
  }

  /* selects the shape with the given name in the list. if the name can't be found,
   * the index ends up one past the end of the list. */
  public void selectShapeName(String name) { // by name
    int i=-1;
  	do {
      i++;
  	} while ((i < listModel.size()) && (!((String)(listModel.elementAt(i))).equals(name)));

		// addSelectionInterval adds to the current selection rather than replacing it.
		list.addSelectionInterval(i,i);
  }

  /* selects the item at the given index */
  public void selectShapeIndex(int index) { // by index
  	list.addSelectionInterval(index, index);
  }

  /* depending on how many shapes are selected, certain buttons are
   * disabled/enabled. */
  public void valueChanged(ListSelectionEvent e) {
  	int[] selected = list.getSelectedIndices();

  	// edit and copy only work on exactly one shape
  	if (selected.length != 1) {
  	 	editButton.setEnabled(false);
  	 	copyButton.setEnabled(false);
  	}
  	else {
  	 	editButton.setEnabled(true);
   	 	copyButton.setEnabled(true);

  	}

  	// the default shape alone can't be deleted
  	if ((selected.length == 1) && (((String)(listModel.elementAt(selected[0]))).equals("default")))
  	  deleteButton.setEnabled(false);
    else
  	  deleteButton.setEnabled(true);
  }

  /* this handles all the events coming from the buttons. the pressed icon is
   * shown on the source button first. */
  public void actionPerformed(ActionEvent e) {
  	// The cast holds because this listener is only added in createButton, so every source is a
  	// JButton.
  	if (e.getSource() != null)
  		((AbstractButton)(e.getSource())).setIcon(
  							((AbstractButton)(e.getSource())).getPressedIcon());

		if (e.getSource() == editButton) editShape();
		else if (e.getSource() == copyButton) copyShape();
		else if (e.getSource() == deleteButton) deleteShapes();
		else if (e.getSource() == newButton) newShape();
		else if (e.getSource() == importButton) importShapes();
		else if (e.getSource() == cancelButton) exitManager();
  }

	/**
	 * Each call makes a fresh editor, and shapesEditor refers only to the latest one.
	 */
	private final void newShape() {
	  shapesEditor = new ShapesEditor(this);
	  shapesEditor.init();
	}

  /* brings up a new editor window with the currently selected shape loaded in it.
   * called from the edit button and on a double click in the list. */
	final void editShape() {
	  int[] selected = list.getSelectedIndices();
	  if (selected.length == 1) {
      shapesEditor = new ShapesEditor(this);
      // Relies on the list and shapes sharing their order (see update).
      shapesEditor.init((ShapeModel)(shapes.elementAt(selected[0])));
	  }
	}

  /* same as editShape(), but edits a copy of the selected shape with an empty name */
  public void copyShape() {
	  int[] selected = list.getSelectedIndices();
	  if (selected.length == 1) {
      // Copies before renaming, so the listed shape keeps its own name.
      ShapeModel newShape = new ShapeModel((ShapeModel)(shapes.elementAt(selected[0])));
      newShape.setName("");  // this will set it to editing a copy, as the others will know
	  	shapesEditor = new ShapesEditor(this);
	   	shapesEditor.init(newShape);
	  }
	}

  /* after confirmation, removes all selected shapes except the default shape
   * from the shape list and from the displayed list. */
  private final void deleteShapes() {
  	int[] selected = list.getSelectedIndices();
    int delete;
    if (selected.length > 1)
      delete = JOptionPane.showConfirmDialog(this,
                  "Are you sure you want to delete these "+selected.length+" shapes?",
                  "Confirm delete",
                  JOptionPane.YES_NO_OPTION);
    else if (selected.length == 1)
      delete = JOptionPane.showConfirmDialog(this,
                  "Are you sure you want to delete this shape?",
                  "Confirm delete",
                  JOptionPane.YES_NO_OPTION);
    else
      return;  // nothing selected
    if (delete != JOptionPane.YES_OPTION)
      return;
  	// The first pass removes the shapes from the shape list. The default shape is kept and only
  	// disables the delete button.
  	for (int i=0; i<selected.length; i++)
      if (((ShapeModel)(shapes.elementAt(selected[i]))).getName().equals("default"))
        deleteButton.setEnabled(false);
      else
        removeShape((ShapeModel)(shapes.elementAt(selected[i])));
    // Goes from the highest index down. getSelectedIndices is ascending, so earlier removals don't
    // shift rows still to be removed.
    for (int i=selected.length-1; i>=0; i--) {
      if (!((ShapeModel)(shapes.elementAt(selected[i]))).getName().equals("default")) {
        shapes.removeElementAt(selected[i]);
        listModel.removeElementAt(selected[i]);
      }
    }
    // shapes is already sorted, so this keeps the order and puts the default shape first.
    shapes = alphabetizeShapes(shapes);
    // Selects the row where the first deleted shape was, or the one above it if that was past the
    // end. For example, with 5 shapes and row 4 deleted, size is 4 and row 3 is selected.
    selectShapeIndex(selected[0] >= shapes.size() ? selected[0]-1 : selected[0]);
    editButton.setEnabled(true);  // this should be done here because the selected item changes
                                  // and this makes sure that the edit button is on
   }

  /* adds the shape to the shape list (if not null), updates the breed shapes,
   * marks all patches dirty and raises an AddShape event. */
  public void addShape(ShapeModel shape) {
    // A null shape is not added, but patches are still marked dirty and the AddShape event is
    // still raised.
    if (shape != null) {
   		shapeList.addNewShape(shape);
   		nle.world.setupBreedShapes();
  	}
    nle.world.markAllPatchesDirty();

   	// note: the following line fires the AddShape event to update listeners
    new AddShapeEvent(nle.graphicsWindow).raise();
  }

  /* removes the shape from the shape list; if that worked, updates the breed shapes
   * and marks all patches dirty. a RemoveShape event is raised either way. */
  public void removeShape(ShapeModel shape) {
   	// The short-circuit keeps null away from shapeList.removeShape.
   	if ((shape != null) && (shapeList.removeShape(shape))) {
      nle.world.setupBreedShapes();
      nle.world.markAllPatchesDirty();
    }
  	// note: the following line fires the RemoveShape event to update listeners
  	new RemoveShapeEvent(nle.graphicsWindow).raise();
  }

  /* lets the user pick a model file and opens an import window for it */
  private final void importShapes() {
    try {
      chooser.rescanCurrentDirectory();  // pick up files changed since the last time
	    // The null text keeps the "Import" approve text set in the constructor.
	    int result = chooser.showDialog(this, null);
  	  if (result == JFileChooser.APPROVE_OPTION) {
        File importFile = chooser.getSelectedFile();
        importWindow = new ImportWindow(InterfaceUtils.getFrame(nle), this, importFile);
        importWindow.display();
  	 	}
  	} catch (Exception e) { Exceptions.handle(e); }
  }

  /* returns a new list with the default shape first and the rest sorted by name,
   * ignoring case. the names are bubble sorted and the shapes looked up by name. */
  public static Vector alphabetizeShapes(Vector inShapes) {
    // Returns null for null input or on any exception.
    try {
      if (inShapes == null)
        return null;
      // Shapes are looked up by name, so two shapes with the same name both come out as the one
      // put last. If no shape is named "default", the first element is null.
      Vector names = new Vector();
      Hashtable shapes = new Hashtable();
      for (int i=0; i < inShapes.size(); i++) {
      	ShapeModel shape = (ShapeModel)(inShapes.elementAt(i));
      	names.addElement(shape.getName());
      	shapes.put(shape.getName(), shape);
      }
      String a, b;
      boolean done = false;
      // Bubble sort: passes repeat until one makes no swap, which is O(n²) in the number of
      // shapes.
      while (!done) {
        done = true;
        for (int i=1; i < names.size(); i++) {
			a = (String)(names.elementAt(i-1));
			b = (String)(names.elementAt(i));
			// Compares upper-cased names so case is ignored. Equal names are never swapped.
			if (a.toUpperCase().compareTo(b.toUpperCase()) > 0) {
				names.setElementAt(a, i);
				names.setElementAt(b, i-1);
				done = false;
			}
		}
      }
      Vector outShapes = new Vector();
      // The default shape goes first regardless of its name's position.
      outShapes.addElement((ShapeModel)(shapes.get("default")));
      for (int i=0; i < names.size(); i++) {
        if (!((String)(names.elementAt(i))).equals("default"))
          outShapes.addElement((ShapeModel)(shapes.get((String)(names.elementAt(i)))));
      }
      return outShapes;
    } catch (Exception e) { Exceptions.handle(e);
      return null;
    }
  }

  /* kill the window and all its contents */
  private final void exitManager() {	dispose();	}

  // method for abstracting out the consistant properties of the buttons
	protected JButton createButton(String name)
	{
		JButton button=new JButton(name);
    	// actionPerformed depends on every button created here having this dialog as listener.
    	button.addActionListener(this);
		button.setBorder(BorderFactory.createRaisedBevelBorder());	
		button.setMargin(new Insets(6,8,6,8));
		return button;
	}
   
  /**
   * Sets up the shape list, the row of buttons and the import file chooser.
   */
  public ShapesManager(Engine nle) {
  	super(InterfaceUtils.getFrame(nle));
    this.nle = nle;
    shapeList = nle.shapeList;
    list = new JList();
    listModel = new DefaultListModel();
    list.setModel(listModel);
   	ShapeCellRenderer renderer = new ShapeCellRenderer(this);
    list.setCellRenderer(renderer);
   	// Fixed 30-pixel rows, so the renderer isn't asked for each row's size.
   	list.setFixedCellHeight(30);
	list.addListSelectionListener(this);
    list.addMouseListener(
    			new ShapesManagerMouseListener(this)
    			);

	importButton = createButton("Import");
	editButton = createButton("Edit");
	newButton = createButton("New");
	deleteButton = createButton("Delete");
	cancelButton = createButton("Done");
	copyButton = createButton("Copy");

    panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.add(Box.createHorizontalGlue());
    panel.add(Box.createHorizontalStrut(20));
    panel.add(newButton);
    panel.add(Box.createHorizontalStrut(5));
    panel.add (editButton);
    panel.add (Box.createHorizontalStrut(5));
	panel.add (copyButton);
    panel.add (Box.createHorizontalStrut(5));
    panel.add (deleteButton);
    panel.add (Box.createHorizontalStrut(5));
    panel.add (importButton);
    panel.add(Box.createHorizontalStrut(5));
    panel.add (cancelButton);
    panel.add(Box.createHorizontalStrut(20));
    panel.add(Box.createHorizontalGlue());

    scrollPane = new JScrollPane(list);
    // The chooser starts in the working directory.
    chooser = new JFileChooser(new File("."));
    chooser.setDialogTitle("Import shapes from model");
    chooser.setApproveButtonText("Import");
    chooser.setApproveButtonMnemonic('i');
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setSelectedFile(null);

    getContentPane().setLayout(new BorderLayout(0, 10));
    getContentPane().add(scrollPane, BorderLayout.CENTER);
    getContentPane().add(panel, BorderLayout.SOUTH);

    pack();
    Dimension wndSize = getToolkit().getScreenSize();
    // Places the dialog at a third of the screen. For example, 1024x768 gives (341, 256).
    setLocation(wndSize.width/3, (wndSize.height)/3);
  }
}
