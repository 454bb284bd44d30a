/*
 * Acts as a single tab button in a CardTab, bound to one component and to that component's card
 * key in a CardStack.
 */
package nLogo.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import nLogo.util.Exceptions;

public class CardTabItem extends ButtonWidget
{
    public String key=null;
    public int number=-1;
    private CardStack stack;
    private CardTab tab;
    public Component component;

    public CardTabItem() {}

    public CardTabItem(String name,Component component,String key,CardTab tab,CardStack stack)
    {
        super();
        this.component=component;
        key(key);
        displayName(name);
        tab(tab);
        stack(stack); }

    public void key(String key) { this.key=new String(key); }
    public void stack(CardStack stack) { this.stack = stack; }
    public void tab(CardTab tab) { this.tab=tab; }
    /**
     * A tab is always in forever mode, so a click latches it down instead of letting it spring
     * back.
     */
    public boolean forever() { return true; }
    public Dimension getPreferredSize()
    {
        // The tab is 8 px shorter than the inherited preferred size.
        Dimension d=super.getPreferredSize();
        d.height-=8;
        return d;  }

    public void action() {
        // lastItemDown is cleared before doAction, so clicking the current tab leaves nothing for
        // goBack; switching tabs sets it again in itemButtonDown.
        tab.lastItemDown = null;
        doAction(); }

    public void doAction() {
        stack.selectItem(this);
        tab.itemButtonDown(this);
        // Focus moves to the component only if the tab ended up pressed.
        if(!buttonUp())
            component.requestFocus(); }

    public void paint(Graphics g)
    {
        try
        {
            g.setColor(getForeground());
            g.setFont(getFont());
            Dimension size = getSize();
            FontMetrics fontMetrics = g.getFontMetrics();
            int labelHeight = fontMetrics.getMaxDescent() +
                fontMetrics.getMaxAscent();
            // r reaches 10 px below the panel, so the bottom edge of the tab outline falls outside
            // it and the tab looks open toward the card.
            Rectangle r = new Rectangle
                (0, 0, getSize().width, getSize().height +10);
            Rectangle r2 = new Rectangle
                (-10, getSize().height -3, getSize().width+20, 20);
            // A raised tab also draws the bordered strip r2 across its foot, while a pressed one
            // instead fills that strip in light gray starting one pixel lower.
            if(buttonUp()) {
                Borders.drawConvexRect(g, Color.black, Color.gray, r);
                Borders.drawConvexRect(g, Color.black, Color.lightGray, r2); }
            else {
                Borders.drawConvexRect(g, Color.black, Color.lightGray, r);
                g.setColor(Color.lightGray);
                g.fillRect(r2.x,r2.y+1,r2.width,r2.height); }
            g.setColor(getForeground());
            // The label is centered across the tab, but its baseline ignores the 10 px overhang;
            // for example, a height of 25 and a label height of 14 give 7 + 7 + 3 = 17.
            g.drawString(displayName(), size.width / 2 - fontMetrics.stringWidth(displayName()) / 2,
                         (size.height-10) / 2 + labelHeight / 2+3); }
        catch (Exception ex) { Exceptions.handle(ex); }
    }
}
