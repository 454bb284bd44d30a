/*
 * Writes a minimal model file whose only shape is a box, opens it in an Engine, replaces the box
 * as the shape editor would, saves through the File menu and opens the file again. The reopened
 * list must hold the changed box and still have a default shape.
 */
package nLogo.shapes;

import static nLogo.window.Gui.find;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Test;

import nLogo.event.OpenFileEvent;
import nLogo.util.Properties;
import nLogo.window.Engine;
import nLogo.window.FileMenu;
import nLogo.window.Gui;

public class ShapesFileTest {

    static String named(ShapeList list, String name) {
        // For a missing name shapenum gives 0 and shape(0) is null, which String.valueOf turns
        // into "null", so a missing shape fails the comparison instead of throwing.
        return String.valueOf(list.shape(list.shapenum(name)));
    }

    @Test(timeout = 60000)
    public void aChangedShapeIsSavedWithTheModelAndComesBackOnOpen() throws Exception {
        String sep = "@#$#@#$#@\n";
        ShapeModel box = (ShapeModel) ShapeModel.parseShapes(ShapeModelTest.lines(
            "shape box\nrotatable false\neditable-color 0\nrectangle -8355712 true 30 30 270 270"))
            .elementAt(0);
        File file = File.createTempFile("shapes", ".nlogo");
        file.deleteOnExit();
        try (FileWriter w = new FileWriter(file)) {
            // Empty procedures, two empty sections, the box in the fourth section and this
            // program's version in the fifth.
            w.write("\n" + sep + sep + sep + box + "\n\n" + sep + Properties.version() + "\n"
                    + sep + sep + sep);
        }
        Engine nle = new Engine();
        Frame frame = Gui.frame(nle);
        try {
            nle.openFilePath(file.getPath());
            // The path is set first; the event then opens the file, and the same event opens it
            // again after the save.
            new OpenFileEvent(nle).raise();
            assertEquals(box.toString(), named(nle.shapeList, "box"));

            ShapeModel changed = new ShapeModel(box);
            changed.addElement(Constants.CIRCLE, Color.red, true, new int[] {0, 0, 100});
            new ShapesManager(nle).addShape(changed);  // as the editor saves a shape
            ((FileMenu) find(nle, FileMenu.class)).menuSelection("Save");
            // Emptied so that the check after reopening can only pass if the box came from the
            // saved file.
            nle.shapeList.setShapes(new Vector());

            new OpenFileEvent(nle).raise();
            assertEquals(changed.toString(), named(nle.shapeList, "box"));
            // The file holds only the box, yet a default shape is back after the open.
            assertEquals("default", nle.shapeList.shape(nle.shapeList.defaultshape()).getName());
        } finally {
            frame.dispose();
        }
    }
}
