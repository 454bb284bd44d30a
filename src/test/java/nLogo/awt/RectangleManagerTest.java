/*
 * Checks RectangleManager's demo output and its search for a free rectangle.
 */
package nLogo.awt;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class RectangleManagerTest {

    @Test
    public void demoPrintsTheFreeRectanglesLeftAfterThreeExtractions() {
        // Redirects System.out to capture what main prints, and restores it in the finally even if
        // main throws.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            RectangleManager.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        // Line endings are normalized, so the comparison does not depend on the platform.
        assertEquals("java.awt.Rectangle[x=0,y=0,width=10,height=30]\n"
                     + "java.awt.Rectangle[x=0,y=20,width=30,height=10]\n"
                     + "java.awt.Rectangle[x=20,y=0,width=5,height=30]\n"
                     + "java.awt.Rectangle[x=20,y=15,width=10,height=15]\n"
                     + "java.awt.Rectangle[x=0,y=0,width=30,height=5]\n",
                     out.toString().replace("\r\n", "\n"));
    }

    @Test
    public void findRectOfSizeGivesTheFirstFreeRectangleThatFitsOrNull() {
        RectangleManager r = new RectangleManager(100, 50);
        r.extract(new java.awt.Rectangle(0, 0, 60, 50));
        // Taking the left 60 columns of a 100 × 50 area leaves one 40 × 50 strip at x 60, which
        // fits 30 × 20.
        assertEquals(new java.awt.Rectangle(60, 0, 40, 50), r.findRectOfSize(30, 20));
        // A width of 50 exceeds the 40 left, so no free rectangle fits and the result is null.
        assertEquals(null, r.findRectOfSize(50, 10));
    }
}
