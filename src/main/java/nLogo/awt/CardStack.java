/*
 * Builds a tabbed view, with a CardTab strip across the top and a CardStackContainer below. Each
 * added component gets a tab and a card, tied together by a shared key, and picking a tab shows
 * the card with that tab item's key.
 */
package nLogo.awt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

import nLogo.util.Exceptions;

public class CardStack extends Panel {
    private CardTab tab = null;
    private CardStackContainer stackContainer = null;
    private int numTabs = 0;

    /**
     * The children are created here, so addStackComponent and the other methods need addNotify to
     * have run first; until then tab and stackContainer are null.
     */
    public void addNotify() {
        try {
            super.addNotify();
            setLayout(new BorderLayout());
            tab = new CardTab();
            add(tab, BorderLayout.NORTH);
            stackContainer = new CardStackContainer();
            add(stackContainer, BorderLayout.CENTER); }
        catch (Exception ex) { Exceptions.handle(ex); }}

    public void addStackComponent(String name, Component component) {
        try {
            addStackComponent(name,component,null); }
        catch (Exception ex) { Exceptions.handle(ex); }}

    public void addStackComponent
        (String name,Component component,CardTabItem tabItem) {
        try {
            // Keys run key-0, key-1 and so on in the order components are added, which matches the
            // number CardTab gives each item.
            String key = new String("key-" + String.valueOf(numTabs));
            tab.addTabItem(name, component, key, this, tabItem);
            boolean selected = false;
            // selected is true only for the first component added.
            if(numTabs == 0) selected = true;
            ViewPanel panel = new ViewPanel();
            // A component that supplies a toolbar has it placed in its ViewPanel alongside the
            // view.
            if (component instanceof ToolbarSource) {
                Toolbar toolbar = ((ToolbarSource) component).getToolbar();
                panel.addToolbar(toolbar); }
            panel.addView (component);
            stackContainer.addComponentToStack(panel, key, selected);
            numTabs++; }
        catch (Exception ex) { Exceptions.handle(ex); }}

    public void selectItem(CardTabItem tabItem) {
        try { stackContainer.showComponent(tabItem.key); }
        catch (Exception ex) { Exceptions.handle(ex); }}

    public void selectNthItem(int i) {
        // This runs the action of the tab whose number equals i; an index with no match does
        // nothing.
        tab.nthItemAction(i); }

    public int getSelectedItemNumber() {
        return tab.getNumberOfSelectedTab(); }

    public void requestFocus() {
        stackContainer.requestFocus(); }

    /**
     * goBack re-runs the tab that was pressed before the current one. It does nothing when
     * lastItemDown is null, for example after clicking the tab that was already current.
     */
    public void goBack() {
        if(tab.lastItemDown != null)
            tab.lastItemDown.doAction(); }

}
