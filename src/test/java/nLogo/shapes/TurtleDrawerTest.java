/*
 * Paints one turtle into a 30 by 30 image through TurtleDrawer.paintTurtle, both directly and
 * through its shape cache, and samples pixels to check the turtle's colour, turning by heading and
 * the fixed blue part. The second test fills the cache with many colour variants, edits a shape,
 * and expects the edited form to be drawn rather than the one cached earlier.
 */
package nLogo.shapes;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;

import org.junit.Test;

import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.window.Engine;
import nLogo.window.GraphicsWindow;
import nLogo.window.Gui;

public class TurtleDrawerTest {

    /**
     * Shape text takes the signed getRGB values, alpha byte included.
     */
    static final int GRAY = Color.gray.getRGB(), BLUE = Color.blue.getRGB();
    /**
     * Expected pixels are plain 24-bit values, since paint masks the alpha byte away.
     */
    static final int RED = 0xff0000, BLACK = 0, B = 0x0000ff;

    // the top half in the turtle's colour, a fixed blue square at the bottom left
    static final String SHAPES =
        "shape half\nrotatable true\neditable-color 0\n"
        + "rectangle " + GRAY + " true 0 0 299 149\nrectangle " + BLUE + " true 0 240 60 299\n\n"
        + "shape upright\nrotatable false\neditable-color 0\nrectangle " + GRAY + " true 0 0 299 149";

    /**
     * Paints the turtle into one 30-pixel cell at the origin and returns the masked colour at each
     * x, y pair of xy: the pairs 25, 15 and 8, 15 give two pixels.
     */
    static int[] paint(TurtleDrawer drawer, Turtle t, Patch p, boolean useCache, int... xy) {
        BufferedImage img = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
        drawer.paintTurtle(img.getGraphics(), 0, 0, 30, 30, p, t, useCache);
        int[] rgb = new int[xy.length / 2];
        for (int i = 0; i < rgb.length; i++)
            rgb[i] = img.getRGB(xy[2 * i], xy[2 * i + 1]) & 0xffffff;
        return rgb;
    }

    @Test
    public void drawsTheTurtlesShapeInItsColourTurnedByItsHeadingDirectlyAndFromTheCache() {
        Engine nle = new Engine();
        GraphicsWindow gw = new GraphicsWindow(nle);
        gw.patchSize(30);
        Frame frame = Gui.frame(gw);  // the cache image is made by a displayable window
        try {
            nle.shapeList.setShapes(ShapeModel.parseShapes(ShapeModelTest.lines(SHAPES)));
            Turtle t = new Turtle(nle.world, null, 0, 0);
            // The gray parts of both shapes are expected to come out in this red.
            t.colorRounded = Color.red;
            t.heading(90);
            Patch p = t.getPatchHere();
            // A black patch makes every pixel the shape leaves untouched read as BLACK.
            p.pcColorRounded = Color.black;
            TurtleDrawer drawer = gw.painter().turtleDrawer;
            // Both paths must give the same pixels.
            for (boolean useCache : new boolean[] {false, true}) {
                t.setVariable(5, "half");
                // turned 90 degrees clockwise: the half is on the right, the square at the top left
                assertEquals("cache " + useCache, "[" + RED + ", " + BLACK + ", " + B + "]",
                             java.util.Arrays.toString(paint(drawer, t, p, useCache, 25, 15, 8, 15, 2, 2)));
                t.setVariable(5, "upright");
                // The upright shape is not rotatable, so despite heading 90 its filled half stays
                // on top: y 5 is red and y 25 is black.
                assertEquals("cache " + useCache, "[" + RED + ", " + BLACK + "]",
                             java.util.Arrays.toString(paint(drawer, t, p, useCache, 15, 5, 15, 25)));
            }
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void anEditedShapeIsRedrawnInItsOwnCellOnceTheCacheImageIsFull() {
        Engine nle = new Engine();
        GraphicsWindow gw = new GraphicsWindow(nle);
        gw.patchSize(30);
        Frame frame = Gui.frame(gw);
        try {
            nle.shapeList.setShapes(ShapeModel.parseShapes(ShapeModelTest.lines(SHAPES)));
            Turtle t = new Turtle(nle.world, null, 0, 0);
            Patch p = t.getPatchHere();
            p.pcColorRounded = Color.black;
            TurtleDrawer drawer = gw.painter().turtleDrawer;
            t.colorRounded = Color.red;
            t.setVariable(5, "upright");
            // The unedited upright shape is drawn and cached in red; its pixels are not checked
            // here.
            paint(drawer, t, p, true);
            // turtles of many colours take every cell of the cache image
            t.setVariable(5, "half");
            // Each pass uses a colour not drawn before, i from 1 to 1199.
            for (int i = 1; i < 1200; i++) {
                t.colorRounded = new Color(i);
                paint(drawer, t, p, true);
            }
            // "upright" edited to fill the whole square
            nle.shapeList.addNewShape((ShapeModel) ShapeModel.parseShapes(ShapeModelTest.lines(
                "shape upright\nrotatable false\neditable-color 0\nrectangle " + GRAY + " true 0 0 299 299")).elementAt(0));
            t.colorRounded = Color.red;
            t.setVariable(5, "upright");
            // Both samples are red only if the drawer uses the edited, fully filled shape and not
            // the red upright it drew before the cache filled.
            assertEquals("[" + RED + ", " + RED + "]",
                         java.util.Arrays.toString(paint(drawer, t, p, true, 15, 5, 15, 25)));
        } finally {
            frame.dispose();
        }
    }
}
