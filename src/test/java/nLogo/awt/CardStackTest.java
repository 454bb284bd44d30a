/*
 * Checks that CardStack shows only the selected card and that goBack toggles between the two most
 * recent selections.
 */
package nLogo.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Panel;

import org.junit.Test;

public class CardStackTest {

    @Test
    public void selectingATabShowsItsCardAndGoBackFlipsBetweenTheLastTwo() {
        java.awt.Frame frame = new java.awt.Frame();
        try {
            CardStack stack = new CardStack();
            frame.add(stack);
            // addNotify creates the frame's native peer without showing it, so the cards'
            // visibility can be checked.
            frame.addNotify();
            Panel[] views = { new Panel(), new Panel(), new Panel() };
            for (int i = 0; i < views.length; i++)
                stack.addStackComponent("tab" + i, views[i]);
            assertEquals(0, stack.getSelectedItemNumber());
            // Each added view sits inside its own parent, and the visibility of that parent tells
            // which card is shown.
            assertTrue(views[0].getParent().isVisible());

            stack.selectNthItem(2);
            assertEquals(2, stack.getSelectedItemNumber());
            assertTrue(views[2].getParent().isVisible());
            assertFalse(views[0].getParent().isVisible());

            // goBack returns from 2 to 0, and a second goBack returns to 2, so it swaps the last
            // two selections instead of walking further back.
            stack.goBack();
            assertEquals(0, stack.getSelectedItemNumber());
            assertTrue(views[0].getParent().isVisible());
            stack.goBack();
            assertEquals(2, stack.getSelectedItemNumber());
            assertTrue(views[2].getParent().isVisible());
        } finally {
            // Disposing releases the frame's native resources even if an assertion fails.
            frame.dispose();
        }
    }
}
