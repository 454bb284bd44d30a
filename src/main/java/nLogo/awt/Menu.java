/*
 * A name-labelled menu widget with two modes fixed by the constructor flag. In app mode items go
 * into the java.awt.Menu field, which a frame menu bar can hold, and can carry keyboard shortcuts.
 * Otherwise the widget paints its name and opens a popup below itself when pressed. addMenuItem
 * gives each item a listener that passes the item's id to the subclass's menuSelection. That
 * listener is stored by id so that removeMenuItem can detach it before taking the item out of
 * whichever menu received it.
 */
package nLogo.awt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import nLogo.util.Exceptions;

/*
 * Menu class for AWT widgets.
 */
public abstract class Menu extends WidgetContainer {

    /**
     * Decides whether items, shortcuts and the label go to the menu field or to the popup;
     * addMenuItem and removeMenuItem both read it, so both must see the same value.
     */
    protected boolean isApp;
    private String menuName = "";
    private java.awt.PopupMenu popMenu = new java.awt.PopupMenu();
    public java.awt.Menu menu = new java.awt.Menu();

    /**
     * Maps each item id to the listener attached to it. There is one entry per id, so a second
     * item added under an existing id replaces the stored listener.
     */
    private java.util.Hashtable menuItems = new java.util.Hashtable();

    public String menuName() { return menuName;}

    /**
     * Only app mode pushes the name to the AWT menu label; in popup mode the name is used only by
     * paint and getPreferredSize.
     */
    public void menuName(String menuName) {
        this.menuName = menuName;
        if (isApp)
            menu.setLabel(menuName);
    }


    /**
     * react to a selection from menu. Override in each menu
     * subclass to define your behavior.
     */
    public abstract void menuSelection(String id);

    /**
     * don't override this---mousePressed should always open menu
     */
    public void mousePressed(MouseEvent e) {
        try {
            Point p = e.getPoint();
            Rectangle rect = getBounds();
            // The event point is relative to this widget while getBounds is in parent coordinates,
            // so the bounds origin is added first. For example, bounds (40,0,60,20) and a press at
            // (5,10) give (45,10), which is inside.
            p.x += rect.x; p.y += rect.y;
            if (rect.contains(p) && !e.isPopupTrigger())
                menuAction();
        }
        catch (Exception ex) { Exceptions.handle(ex); }
    }

    protected ActionListener createMenuItemActionListener(final String s) {
        return new ActionListener() {
            // Captures the id, so every item's action reaches the single menuSelection method
            // tagged with its own id.
            final String str = new String(s);
            public final void actionPerformed(ActionEvent e) {
                menuSelection(str);
            }
        };
    }

    protected ItemListener createMenuItemListener(final String s) {
        return new ItemListener() {
            final String str = new String(s);
            // Fires on both checking and unchecking; the subclass receives the same id either way
            // and must read the item's state itself.
            public final void itemStateChanged(ItemEvent e) {
                menuSelection(str);
            }
        };
    }




    /**
     * Minimum possible size: 20 pixels tall
     */
    public Dimension getMinimumSize() {
        // Zero width lets layouts shrink the widget fully; only the 20-pixel height is a floor.
        return new Dimension(0, 20);
    }

    /**
     * Preferred size is based on FontMetrics of current font. Will
     * still be 20 pixels tall minimum, and wide enough for the
     * menu name.
     */
    public Dimension getPreferredSize() {
        Dimension size = getMinimumSize();
        int pad = 2;
        try {
            // getGraphics gives no context before the widget is displayable, and in that case the
            // minimum 0x20 is returned.
            Graphics g = getGraphics();
            if (g != null) {
                FontMetrics fontMetrics = g.getFontMetrics();
                if (fontMetrics != null) {
                    // The name width plus 2 pixels of padding on each side; a name 50 pixels wide
                    // gives 54.
                    size.width = Math.max(size.width, fontMetrics.stringWidth(
							  menuName()) + 2 * pad);
                    size.height = Math.max(size.height,
                           fontMetrics.getMaxDescent()
                           + fontMetrics.getMaxAscent() + 2 * pad);
		}
                // The context from getGraphics is a new one, so it is released here.
                g.dispose();
	    }
        }
        catch (Exception ex) { Exceptions.handle(ex); }
        return size;
    }


    public void addNotify () {
        try {
            super.addNotify();
            // The popup has to be a child of this component before popMenu.show(this, ...) can
            // open it, so it is attached once the peer exists. In app mode the popup is never
            // attached.
            if (!isApp)
                add(popMenu);
        }
        catch (Exception ex) { Exceptions.handle(ex); }
    }


    ////////////////////////////////////////////////////////////////////////////
    //// Utilities
    ////////////////////////////////////////////////////////////////////////////

    private final void menuAction () {
        // Opens at the widget's bottom-left corner, just under its label.
        popMenu.show(this, 0, getSize().height);   
    }

    public java.awt.MenuItem addMenuItem (String display, String id, int key) {
        return addMenuItem(display, id, key, false);
    }
    public java.awt.MenuItem addMenuItem (String display, String id, int key, boolean shift) {
        return addMenuItem(display, id, key, shift, false, false);
    }

    /**
     * A negative key means no shortcut. Shortcuts are set only in app mode. The method returns
     * null if building the item throws.
     */
    public java.awt.MenuItem addMenuItem (String display, String id,
           int key, boolean shift, boolean checkbox, boolean checked) {
        try {
            java.awt.MenuItem item;
            if (checkbox) {
                item = 
                    new java.awt.CheckboxMenuItem(display, checked);
                ItemListener menuItemListener = createMenuItemListener(id);
                menuItems.put(id, menuItemListener);
                ((java.awt.CheckboxMenuItem)item)
                    .addItemListener(menuItemListener);
            }
            else {
                item = new java.awt.MenuItem(display);
                ActionListener menuActionListener =
                    createMenuItemActionListener(id);
                menuItems.put(id, menuActionListener);
               item.addActionListener(menuActionListener);
            }
            if (key >= 0 && isApp)
                item.setShortcut(
                    new java.awt.MenuShortcut(key, shift));
            if (isApp)
                menu.add(item);
            else
                popMenu.add(item);
            return item;
        }
        catch (Exception ex) { Exceptions.handle(ex); }
        return null;
    }

    public void removeMenuItem (java.awt.MenuItem item, String id) {
        try {
            // The item type selects the listener kind to cast to, which matches what addMenuItem
            // stored for a checkbox or a plain item.
            if ( item instanceof java.awt.CheckboxMenuItem )
                ((java.awt.CheckboxMenuItem) item).removeItemListener(
                    (ItemListener)menuItems.get(id));
            else
                item.removeActionListener(
                    (ActionListener)menuItems.get(id));
            menuItems.remove(id);
            if (isApp)
                menu.remove(item);
            else
                popMenu.remove(item);
        }
        catch (Exception ex) { Exceptions.handle(ex); }
    }


    ////////////////////////////////////////////////////////////////////////////
    //// Drawing
    ////////////////////////////////////////////////////////////////////////////

    public void paint(Graphics g) {
        try {
            g.setColor(getForeground());
            FontMetrics f = g.getFontMetrics();
            // The baseline sits 5 pixels plus the font's maximum descent above the bottom edge, so
            // descenders clear the bottom.
            g.drawString(menuName(), 2, getSize().height - 5
                  - f.getMaxDescent());
        }
        catch (Exception ex) { Exceptions.handle(ex); }
    }


    ////////////////////////////////////////////////////////////////////////////
    //// Constructor
    ////////////////////////////////////////////////////////////////////////////
    
    public Menu (boolean isApp) {
        super ();
        this.isApp = isApp;
    }
}
