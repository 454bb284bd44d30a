package nLogo.shapes;

import java.awt.Component;

// currently all the ShapesEditor program logic is either here or in its EditorFrame.
// it wouldn't necessarily have to be that way, but i can't really see a sensible way
// to split the duties right now. it doesn't make much difference since the EditorFrame
// is instantiated from within the ShapesEditor anyway.
@SuppressWarnings("serial")
public class ShapesEditor
    extends Component
    implements Constants
{
  ShapesManager shapesManager;
  private ShapeModel theShape;
  private ShapeView theView;
  EditorFrame theWindow; // package scoping for convenience with listener classes

	/**
	 * Starts the editor on a blank shape. A new model replaces the one made in the constructor, so
	 * every observer must be registered again on it.
	 */
	public void init()
  {
    theShape = new ShapeModel();  // give it a blank shape
    theShape.addObserver(theView);
    theShape.addObserver(theWindow);
    theShape.addObserver(theWindow.smallPreviewComponent);
    theShape.addObserver(theWindow.mediumPreviewComponent);
    theShape.addObserver(theWindow.largePreviewComponent);
    theWindow.setTitle("Editing (new shape)");
    theWindow.setInitialEditableColor(0);
    // The new element colour comes from the editable colour just set, so these two calls must stay
    // in this order.
    theWindow.setElementColor(theWindow.editableColor);

		// Opens the window 10 pixels right of and below the manager dialog.
		theWindow.setLocation(shapesManager.getLocation().x + 10,
    					shapesManager.getLocation().y + 10);
    theWindow.startPreviewThreads();
    theWindow.nameText.requestFocus();
    theWindow.setVisible(true);
  }
 
  // get a copy of the shape for the window
  public void init(ShapeModel shape)
  {
    // Edits go to a copy, so the shape held in the manager's list is not changed by this editor
    // directly.
    theShape = new ShapeModel(shape);
    theShape.addObserver(theView);
    theShape.addObserver(theWindow);
    theShape.addObserver(theWindow.smallPreviewComponent);
    theShape.addObserver(theWindow.mediumPreviewComponent);
    theShape.addObserver(theWindow.largePreviewComponent);
    String name = shape.getName();
    theWindow.setNameText(name);
  	// The "default" shape keeps its name.
  	if (name.equals("default"))
  		theWindow.setNameEditable(false);
    // copyShape() clears the name to mark a copy.
    if (name.equals(""))  // copied shape
    {
      theWindow.setTitle("Editing a copy");
    }
    else
    theWindow.setTitle("Editing \"" + name + "\"");
    theWindow.setRotateButton(shape.isRotatable());
    theWindow.setInitialEditableColor(shape.getEditableColorIndex());
    theWindow.setElementColor(theWindow.editableColor);
    theWindow.startPreviewThreads();
    theWindow.setLocation(shapesManager.getLocation().x + 10,
            			shapesManager.getLocation().y + 10);
    // Runs after all observers are registered, so each of them sees the copied shape.
    theShape.changed();
    theWindow.nameText.requestFocus();
    theWindow.setVisible(true);
  }
  
	// insert a new model into the editor when it's already open
  public void insertModel(ShapeModel newShape)
  {
    // Only the view and the window are registered on this model; the preview components are not.
    theShape = newShape;
    theShape.addObserver(theView);
    theShape.addObserver(theWindow);
    theView.repaint();

  }

	// nobody needs all that chain stuff just to get to the window
	public EditorFrame getWindow() {  return theWindow;  }

	// nobody needs all that chain stuff just to get to the model
	public ShapeModel getModel() {  return theShape;  }

	// nobody needs all that chain stuff just to get to the view
	public ShapeView getView() {  return theView;  }

  /**
   * The view is built before the window. The blank model here is a placeholder that init replaces.
   */
  public ShapesEditor(ShapesManager manager)
  {
    shapesManager = manager;
 		theView = new ShapeView(this);
    theShape = new ShapeModel();
    theWindow = new EditorFrame(this);
    theWindow.setResizable(false);
    theWindow.addWindowListener(
    		new ShapesEditorWindowListener(this)
    		);
  }
}
