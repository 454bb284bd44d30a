/*
 * Holds the cards of a CardStack in a CardLayout with no gaps and switches between them by key.
 */
package nLogo.awt;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.Hashtable;

import nLogo.util.Exceptions;

public class CardStackContainer extends WidgetPanel {
    CardLayout layout = null;
    String key = null;
    Hashtable hashtable = new Hashtable();

    public void addNotify() {
        try {
            super.addNotify();
            layout = new CardLayout();
            layout.setVgap(0);
            layout.setHgap(0);
            setLayout(layout); }
        catch (Exception ex) { Exceptions.handle(ex); }}

    public void addComponentToStack
        (Component component,String key,boolean selected) {
        try {
            add(component,key); }
        catch (Exception ex) { Exceptions.handle(ex); }}

    public void showComponent(String key) {
        // layout is null until addNotify creates it.
        layout.show(this,key); }

    public void requestFocus() {
        // Under CardLayout only the shown card is visible, so the first visible child found is the
        // current card, and it gets the focus.
        for(int i = 0; i< getComponentCount();i++) {
            if(getComponent(i).isVisible()) {
                getComponent(i).requestFocus();
                break; }}}
}
