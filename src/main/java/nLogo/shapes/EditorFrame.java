package nLogo.shapes;

import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * The shape editor's window: name field, rotatable check box, the four drawing tools, colour
 * palette, the drawing view, three previews and Done / Cancel. Closing goes only through
 * checkForSave().
 */
@SuppressWarnings({"serial", "deprecation"})
class EditorFrame
    extends JFrame
    implements Observer, Constants
{
  private final ShapesEditor editor;
  TypeAction lineAction, rectangleAction, circleAction, polygonAction;
  JTextField nameText;
  Color editableColor;
  ShapePreview smallPreviewComponent, mediumPreviewComponent, largePreviewComponent;
  private int elementType = LINE;
  private Color elementColor;

  // tool used for the next element drawn in the view
  void setElementType(int type) { elementType = type; }

  // colour of the next element drawn in the view
  void setElementColor(Color color) { elementColor = color; }

  // editableColor = COLORS[index], shown in the palette
  void setInitialEditableColor(int index)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  void setNameText(String name) { nameText.setText(name); }

  void setNameEditable(boolean editable) { nameText.setEditable(editable); }

  void setRotateButton(boolean rotatable)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // one thread per preview, turning it in 15 degree steps while the shape is rotatable
  void startPreviewThreads()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // asks Save / Don't save / Cancel if the shape changed, then saves into the manager or closes
  void checkForSave()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void update(Observable o, Object arg)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  EditorFrame(ShapesEditor editor)
  {
    this.editor = editor;
    throw new UnsupportedOperationException("skeleton");
  }
}
