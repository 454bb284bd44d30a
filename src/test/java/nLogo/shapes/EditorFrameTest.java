package nLogo.shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JButton;

import org.junit.Test;

import nLogo.window.Engine;

public class EditorFrameTest {

    static JButton button(Component c, String text) {
        if (c instanceof JButton && text.equals(((JButton) c).getText()))
            return (JButton) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                if (button(child, text) != null)
                    return button(child, text);
        return null;
    }

    @Test
    public void doneSavesACopyUnderTheNewNameInPlaceOfTheOldShape() {
        Engine nle = new Engine();
        Frame frame = new Frame();
        frame.add(nle);
        frame.pack();
        try {
            ShapeModel box = (ShapeModel) ShapeModel.parseShapes(ShapeModelTest.lines(
                "shape box\nrotatable false\neditable-color 0")).elementAt(0);
            nle.shapeList.addNewShape(box);
            ShapesEditor editor = new ShapesEditor(new ShapesManager(nle));
            editor.init(box);
            editor.theWindow.nameText.setText("crate");
            editor.getModel().addElement(Constants.LINE, Color.red, false, new int[] {0, 0, 9, 9});
            button(editor.theWindow, "Done").doClick();

            assertFalse(editor.theWindow.isDisplayable());
            assertEquals(0, nle.shapeList.shapenum("box"));
            assertEquals(editor.getModel().toString(),
                         String.valueOf(nle.shapeList.shape(nle.shapeList.shapenum("crate"))));
            assertEquals(3, box.toString().split("\n").length);  // the listed shape was not edited
        } finally {
            frame.dispose();
        }
    }
}
