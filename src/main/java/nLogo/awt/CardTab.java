/*
 * Draws the strip of tab buttons above a CardStack and tracks which tab is pressed.
 * currentItemDown is the pressed tab and lastItemDown is the one pressed before it. itemButtonDown
 * switches between them, pops the old tab up and raises a BackgroundViewEvent for the view being
 * left. foregroundedView and backgroundedView expose the two views.
 */
package nLogo.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Rectangle;

import nLogo.event.BackgroundViewEvent;
import nLogo.event.BackgroundViewEventRaiser;
import nLogo.util.Exceptions;

public class CardTab extends WidgetPanel implements BackgroundViewEventRaiser
{
    /**
     * This counts the tabs added, and each new item takes the current count as its number.
     */
    int numTabs = 0;

    Object backgroundedView;
    public Component component;

    CardTabItem currentItemDown = null;
    CardTabItem lastItemDown = null;

    public void addNotify()
    {
        try {
            super.addNotify();
            FlowLayout flow=new FlowLayout(FlowLayout.LEFT);
            flow.setHgap(3);
            flow.setVgap(0);
            setLayout(flow); }
        catch (Exception ex) { Exceptions.handle(ex); }}

    public Object backgroundedView() { return backgroundedView; }
    public void backgroundedView(Object view) { backgroundedView = view; }
    public Object foregroundedView() {
        if (currentItemDown != null) return currentItemDown.component;
        else return null; }

    public void addTabItem(String name, Component component,
                           String key, CardStack stack, CardTabItem tabItem)
    {
        // A null tabItem gets a fresh CardTabItem, while a supplied one is rewired to this tab,
        // stack and key instead.
        if (tabItem == null) {
            tabItem = new CardTabItem(name, component, key, this, stack);
            tabItem.number = numTabs;
        }
        else {
            tabItem.component = component;
            tabItem.key (key);
            tabItem.displayName (name);
            tabItem.tab (this);
            tabItem.stack (stack);
            tabItem.number = numTabs;
        }
        add(tabItem);
        // The first tab is pressed at once and also recorded as lastItemDown.
        if(numTabs == 0) {
	        currentItemDown = tabItem;
	        lastItemDown = tabItem;
	        itemButtonDown(tabItem);
        }
        numTabs++;
    }

    public void paint (Graphics g) {
        g.setColor (Color.white);
        g.fillRect (0, 0, getSize().width, getSize().height);
        // This bordered strip starts 5 px left of the panel and 3 px above its bottom, so only its
        // top edge shows, as a line under the tabs; super.paint then draws the children on top.
        Rectangle r2 = new Rectangle (-5, getSize().height -3,
                                      getSize().width +10, 20);
        Borders.drawConvexRect(g, Color.black, Color.lightGray, r2);
        super.paint (g);
    }

    public void itemButtonDown (CardTabItem item)
    {
        try {
            CardTabItem oldCurrent = currentItemDown;
            currentItemDown = item;
            // Only a different tab that is currently pressed triggers the event. backgroundedView
            // is set before raise so that it already names the old view when the event goes out.
            if ((oldCurrent != null) && (oldCurrent != item) && !oldCurrent.buttonUp()) {
                backgroundedView (oldCurrent.component);
                (new BackgroundViewEvent (this)).raise();
                oldCurrent.buttonUp (true);
                lastItemDown = oldCurrent; }
            if (currentItemDown.buttonUp()) {
                currentItemDown.buttonUp (false);
            }
        }
        catch (Exception ex) { Exceptions.handle(ex); }
    }

    public void nthItemAction(int i) {
        try {
            for(int j = 0; j < getComponentCount(); j++) {
                // The loop casts every child to CardTabItem.
                CardTabItem item = (CardTabItem) getComponent(j);
                if(item.number == i) {
                    item.action();
                    break; }}}
        catch (Exception ex) { Exceptions.handle(ex); }}

    public int getNumberOfSelectedTab() {
        try {
            for(int i = 0; i < getComponentCount(); i++) {
                CardTabItem item = (CardTabItem) getComponent(i);
                // The method returns the number of the first pressed tab, or -1 when none is
                // pressed or the lookup throws.
                if(!item.buttonUp())
                    return(item.number); }
            return(-1); }
        catch (Exception ex) { Exceptions.handle(ex); }
        return(-1); }
}
