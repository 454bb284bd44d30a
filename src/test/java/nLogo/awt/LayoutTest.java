/*
 * Checks the preferred sizes and child bounds computed by RowLayout and ColumnLayout for
 * fixed-size children.
 */
package nLogo.awt;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;

import org.junit.Test;

public class LayoutTest {

    /**
     * A bare component whose preferred size is fixed, so the layout arithmetic is exact.
     */
    private static Component box(final int w, final int h) {
        return new Component() {
            public Dimension getPreferredSize() { return new Dimension(w, h); }
        };
    }

    @Test
    public void rowLayoutRightAlignsTheRowAndCentresEachChildVertically() {
        Panel buttons = new Panel();
        buttons.setLayout(new RowLayout(3, 0.5f, 1.0f));
        Component cancel = box(50, 20), ok = box(40, 30);
        buttons.add(cancel);
        buttons.add(ok);
        // Preferred width is 50 + 3 + 40 = 93, and the height is the tallest child's 30.
        assertEquals(new Dimension(93, 30), buttons.getPreferredSize());
        buttons.setSize(200, 40);
        buttons.doLayout();
        // In a 200-wide panel the 93-wide row starts at 107 and ok follows at 107 + 50 + 3 = 160.
        // In 40 of height the children are centred at y 10 and 5.
        assertEquals(new Rectangle(107, 10, 50, 20), cancel.getBounds());
        assertEquals(new Rectangle(160, 5, 40, 30), ok.getBounds());
    }

    @Test
    public void columnLayoutStacksVisibleChildrenCentredAndSkipsHiddenOnes() {
        Panel column = new Panel();
        column.setLayout(new ColumnLayout(5, 0.5f));
        Component wide = box(100, 20), hidden = box(300, 50), narrow = box(60, 10);
        hidden.setVisible(false);
        column.add(wide);
        column.add(hidden);
        column.add(narrow);
        // The hidden child counts toward neither size: 100 wide and 20 + 5 + 10 = 35 tall.
        assertEquals(new Dimension(100, 35), column.getPreferredSize());
        column.setSize(120, 100);
        column.doLayout();
        // Centred in 120 of width, the wide child sits at x 10 and the narrow one at x 30. The
        // narrow one sits at y 20 + 5 = 25.
        assertEquals(new Rectangle(10, 0, 100, 20), wide.getBounds());
        assertEquals(new Rectangle(30, 25, 60, 10), narrow.getBounds());
    }
}
