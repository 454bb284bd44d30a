/*
 * Drives ShapesEditor end to end through its Done button. The first test renames a parsed shape,
 * adds a line, and checks what the shape list then holds. The second test shows a GraphicsWindow
 * on screen, reads its pixels with java.awt.Robot, and checks that after Done the view redraws a
 * turtle in the edited default shape with no job running. Both tests dispose their frame in
 * finally.
 */
package nLogo.shapes;

import static nLogo.window.Gui.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;

import javax.swing.JButton;

import org.junit.Test;

import nLogo.agent.Turtle;
import nLogo.window.Engine;
import nLogo.window.GraphicsWindow;
import nLogo.window.Gui;

public class EditorFrameTest {

    @Test
    public void doneSavesACopyUnderTheNewNameInPlaceOfTheOldShape() {
        Engine nle = new Engine();
        Frame frame = Gui.frame(nle);
        try {
            // Parses the text of one shape and takes its only entry, box.
            ShapeModel box = (ShapeModel) ShapeModel.parseShapes(ShapeModelTest.lines(
                "shape box\nrotatable false\neditable-color 0")).elementAt(0);
            // box is added to the list so the renamed copy can take its place.
            nle.shapeList.addNewShape(box);
            ShapesEditor editor = new ShapesEditor(new ShapesManager(nle));
            editor.init(box);
            editor.theWindow.nameText.setText("crate");
            editor.getModel().addElement(Constants.LINE, Color.red, false, new int[] {0, 0, 9, 9});
            ((JButton) find(editor.theWindow, JButton.class, "Done")).doClick();

            // Done closes the editor window.
            assertFalse(editor.theWindow.isDisplayable());
            // After Done, box gives shape number 0, and the entry found for crate prints the same
            // as the edited model.
            assertEquals(0, nle.shapeList.shapenum("box"));
            assertEquals(editor.getModel().toString(),
                         String.valueOf(nle.shapeList.shape(nle.shapeList.shapenum("crate"))));
            // box's own text still has its three lines (name, rotatable, editable-color); the line
            // was added to the editor's copy.
            assertEquals(3, box.toString().split("\n").length);  // the listed shape was not edited
        } finally {
            frame.dispose();
        }
    }

    @Test(timeout = 30000)
    public void doneRedrawsTheTurtlesInTheViewWithTheEditedShape() throws Exception {
        Engine nle = new Engine();
        GraphicsWindow gw = new GraphicsWindow(nle);
        nle.setGraphicsWindow(gw);
        Frame frame = new Frame();
        frame.add(gw);
        try {
            // patch 0 0: the view's 11th cell across and down
            new Turtle(nle.world, null, 0, 0).colorRounded = Color.red;
            frame.pack();
            frame.setVisible(true);
            Robot robot = new Robot();
            Point p = gw.getLocationOnScreen();
            // Tries up to 50 times, 100 ms apart, until the pixel 105 across and down inside the
            // view turns red; that point lies within the turtle's cell.
            for (int i = 0; i < 50 && !Color.red.equals(robot.getPixelColor(p.x + 105, p.y + 105)); i++)
                Thread.sleep(100);  // the arrow is drawn
            robot.waitForIdle();
            Thread.sleep(1000);  // and the window's late expose events are over
            p.translate(101, 101);  // a corner of the cell, outside the arrow
            // Before the edit, the cell corner at 101, 101 shows the black background.
            assertEquals(Color.black, robot.getPixelColor(p.x, p.y));

            ShapesEditor editor = new ShapesEditor(new ShapesManager(nle));
            editor.init(nle.shapeList.shape(nle.shapeList.defaultshape()));
            // A filled blue rectangle over the full 0 to 299 area, which also covers the cell
            // corner checked above.
            editor.getModel().addElement(Constants.RECTANGLE, Color.blue, true, new int[] {0, 0, 299, 299});
            ((JButton) find(editor.theWindow, JButton.class, "Done")).doClick();
            // no job runs: only the view itself can show the new shape
            for (int i = 0; i < 50 && !Color.blue.equals(robot.getPixelColor(p.x, p.y)); i++)
                Thread.sleep(100);
            // Waits up to five seconds for the redraw, then asserts so that a timeout fails with
            // the pixel's colour.
            assertEquals(Color.blue, robot.getPixelColor(p.x, p.y));
        } finally {
            frame.dispose();
        }
    }
}
