/*
 * Acts as a holder for Menu children. In app mode, once added to a displayed frame, it collapses
 * to zero size, builds an AWT menu bar from each child's menu field and installs it on the
 * enclosing frame. Otherwise it lays the children out in a row.
 */
package nLogo.awt;

import nLogo.util.Exceptions;

public class MenuBar extends WidgetPanel
{
  private boolean isApp;
  private java.awt.MenuBar menuBar;

  public java.awt.MenuBar menuBar() { return menuBar;}

  public void menuBar(java.awt.MenuBar menuBar) { 
    this.menuBar = menuBar;
  }

  public void addNotify() {
    try {
    super.addNotify();
    if (isApp) {
      setLayout(null);
      setSize(0,0);
      getParent().validate();
      menuBar(new java.awt.MenuBar());

      int i;
      // Each child must be a Menu, or the cast fails.
      for (i = 0 ; i != getComponentCount() ; i++)
        menuBar.add (((Menu)getComponent(i)).menu);
      InterfaceUtils.getFrame(this).setMenuBar(menuBar());
      return;
    }
    setLayout(new RowLayout(5,0.5f,0));
    }
    catch (Exception ex) { Exceptions.handle(ex); }
  }

  public MenuBar(boolean isApp) {
    this.isApp = isApp;
  }
}
