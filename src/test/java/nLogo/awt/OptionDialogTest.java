/*
 * Checks that OptionDialog.show returns the index of the button pressed.
 */
package nLogo.awt;

import static org.junit.Assert.assertEquals;

import java.awt.Button;

import org.junit.Test;

import nLogo.window.Gui;

public class OptionDialogTest {

    @Test(timeout = 20000)
    public void showReturnsTheIndexOfThePressedOption() {
        // show blocks this thread, so a second thread waits for the dialog and presses "Maybe",
        // index 1.
        new Thread(() ->
            Gui.press((Button) Gui.find(Gui.waitForDialog("Question"), Button.class, "Maybe"))).start();
        assertEquals(1, OptionDialog.show(null, "Question", "Go on?",
                                          new String[] { "Yes", "Maybe", "No" }));
    }
}
