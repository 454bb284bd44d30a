/*
 * Lets a double click in the shapes manager's list open the editor.
 */
package nLogo.shapes;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

final class ShapesManagerMouseListener
    extends MouseInputAdapter
{
  private final ShapesManager owner;

  public final void mouseClicked(MouseEvent e)
  {
    // Triple clicks count too; editShape ignores the click unless exactly one shape is selected.
    if (e.getClickCount() > 1)
    	owner.editShape();
  }

  ShapesManagerMouseListener(ShapesManager theOwner)
  {
    owner=theOwner;
    setup(owner);
  }

  private final void setup(ShapesManager e)
  {
    ;
  }

}
