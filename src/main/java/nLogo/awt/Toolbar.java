package nLogo.awt;

import java.awt.Color;
import java.awt.Panel;

/**
 * A row of controls above a card's view.
 */
public class Toolbar extends Panel {
    public Toolbar() {
        setLayout(new RowLayout(3, 0.5f, 0));
        setBackground(Color.lightGray);
    }
}
