/*
 * Checks that a shape's text form, as toString writes it, reads back equal through parseShapes,
 * that the copy constructor gives an independent shape, and how ShapeList numbers, replaces,
 * removes and defaults its shapes. The two helpers build a named empty shape and split a section
 * into the Vector of lines that parseShapes takes.
 */
package nLogo.shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class ShapeModelTest {

    static ShapeModel shape(String name) {
        ShapeModel s = new ShapeModel();
        s.setName(name);
        return s;
    }

    static Vector lines(String text) {
        // The limit -1 keeps trailing empty strings, so a section ending in a newline yields a
        // final blank line, just as a reader of the file would see it.
        return new Vector(Arrays.asList(text.split("\n", -1)));
    }

    @Test
    public void textFormReadsBackEqualAndBadLinesAreSkipped() {
        ShapeModel a = shape("two words");
        a.setRotatable(false);
        a.setEditableColorIndex(3);
        a.addElement(Constants.LINE, Color.red, false, new int[] {0, 1, 299, 298});
        a.addElement(Constants.RECTANGLE, Color.white, true, new int[] {10, 20, 30, 40});
        a.addElement(Constants.CIRCLE, new Color(1, 2, 3), false, new int[] {5, 6, 70});
        a.addElement(Constants.POLYGON, Color.blue, true, new int[] {1, 2, 3, 4, 5, 6, 7, 8});
        ShapeModel b = shape("b");
        b.addElement(Constants.CIRCLE, Color.gray, true, new int[] {0, 0, 300});
        // as FileMenu writes the section, plus lines a reader must skip
        String section = a + "\n\n" + b + "\n\nunknown 1 2\nline 5 x 1 2 3\ncircle -1 true 1 2\n"
            + "polygon -1 true 1 2 3 4\neditable-color 99\n";
        // Blank lines separate shapes, and the trailing lines carry no shape header and bad
        // fields, so exactly two shapes are expected and b's text must come back unchanged.
        Vector read = ShapeModel.parseShapes(lines(section));
        assertEquals(2, read.size());
        assertEquals(a.toString(), read.elementAt(0).toString());
        assertEquals(b.toString(), read.elementAt(1).toString());
        assertTrue(a.toString().indexOf("\n\n") < 0);
        // After three header lines, index 6 is the polygon element; its second field is the colour
        // as Color.getRGB gives it, alpha included.
        assertEquals(Color.blue.getRGB() + "", a.toString().split("\n")[6].split(" ")[1]);
    }

    @Test
    public void copyIsDeepAndRecolorableFollowsTheEditableColour() {
        ShapeModel a = shape("a");
        a.addElement(Constants.LINE, Color.red, false, new int[] {0, 0, 1, 1});
        assertTrue(!a.fgRecolorable());
        ShapeModel copy = new ShapeModel(a);
        copy.addElement(Constants.LINE, Constants.COLORS[0], false, new int[] {0, 0, 2, 2});
        assertTrue(copy.fgRecolorable());
        // Still three header lines and one element, so the line added to the copy never reached a.
        assertEquals(4, a.toString().split("\n").length);  // header and one line
    }

    @Test
    public void shapeListNumbersFromOneReplacesByNameAndKeepsADefault() {
        ShapeList list = new ShapeList();
        assertEquals(1, list.defaultshape());
        Vector loaded = new Vector();
        loaded.add(shape("x"));
        loaded.add(shape("y"));
        list.setShapes(loaded);
        assertEquals("default", list.shape(list.defaultshape()).getName());
        // The loaded shapes had no shape named default, so one is added: x, y and default.
        assertEquals(3, list.getShapes().size());
        int y = list.shapenum("y");
        ShapeModel newY = shape("y");
        list.addNewShape(newY);
        assertEquals(3, list.getShapes().size());
        // A new shape whose name is taken replaces the old one under the same number.
        assertSame(newY, list.shape(y));
        assertTrue(list.removeShape(newY));
        assertTrue(!list.removeShape(shape("x")));  // another object of the same name stays
        assertEquals(0, list.shapenum("y"));
        // Number 0 stands for no shape; with default and x left, numbers run from 1 to 2, so 3 is
        // empty as well.
        assertNull(list.shape(0));
        assertNull(list.shape(3));
        ShapeModel mine = shape("default");
        loaded.add(mine);
        list.setShapes(loaded);
        assertSame(mine, list.shape(list.defaultshape()));
        // Two calls return two distinct Vectors.
        assertNotSame(list.getShapes(), list.getShapes());
    }
}
