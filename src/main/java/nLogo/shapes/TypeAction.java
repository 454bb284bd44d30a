/*
 * Toolbar action that sets which element type the editor frame draws and swaps icons so the chosen
 * tool alone shows its dark image.
 */
package nLogo.shapes;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

class TypeAction extends AbstractAction {
  private EditorFrame window;
  protected ImageIcon selectedImage;
  protected ImageIcon image;
  private int typeID;

  public void actionPerformed(ActionEvent e) {
    putValue(SMALL_ICON, selectedImage);
    window.setElementType(typeID);

    // Each of the four tool actions other than this one gets its plain icon back, so one tool at a
    // time looks selected.
    if (this != window.lineAction) window.lineAction.putValue(SMALL_ICON, window.lineAction.image);
    if (this != window.rectangleAction) window.rectangleAction.putValue(SMALL_ICON, window.rectangleAction.image);
    if (this != window.circleAction) window.circleAction.putValue(SMALL_ICON, window.circleAction.image);
    if (this != window.polygonAction) window.polygonAction.putValue(SMALL_ICON, window.polygonAction.image);

  }

	TypeAction(String name, EditorFrame window, int typeID)
	{
    super(name);
    this.window = window;
    this.typeID = typeID;

    // get the image, use the resource protocol so that it can be read in a jar file
    URL url = this.getClass().getResource
    		("/nLogo/resources/images/shapesEditor/" + name + ".gif");
    // The path comes from the action name from the classpath root: a name X gives X.gif here and
    // darkX.gif below.
    image = new ImageIcon(url);

    // the name of the image for selection.
    url = this.getClass().getResource
    		("/nLogo/resources/images/shapesEditor/dark" + name + ".gif");
    selectedImage = new ImageIcon(url);
    // The plain icon is set only when the dark image was found.
    if (url != null)
    {
      putValue(SMALL_ICON, image);
    }
  }

  TypeAction(String name, EditorFrame window, int typeID, String toolTip)
  {
  	this(name, window, typeID);  // recall constructor
  	// A null tooltip leaves the short description unset.
  	if (toolTip != null)
  		putValue(SHORT_DESCRIPTION, toolTip);
  }
}
