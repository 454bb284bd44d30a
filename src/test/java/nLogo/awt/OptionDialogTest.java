package nLogo.awt;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;

import org.junit.Test;

public class OptionDialogTest {

    @Test(timeout = 20000)
    public void showReturnsTheIndexOfThePressedOption() {
        Thread presser = new Thread(() -> {
            try {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        Button b = w instanceof OptionDialog && w.isShowing() ? find(w, "Maybe") : null;
                        if (b != null) {
                            EventQueue.invokeLater(() -> b.dispatchEvent(
                                new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "Maybe")));
                            return;
                        }
                    }
                    Thread.sleep(20);
                }
            } catch (InterruptedException e) { }
        });
        presser.start();
        assertEquals(1, OptionDialog.show(null, "Question", "Go on?",
                                          new String[] { "Yes", "Maybe", "No" }));
    }

    private static Button find(Container c, String label) {
        for (Component child : c.getComponents()) {
            if (child instanceof Button && ((Button) child).getLabel().equals(label))
                return (Button) child;
            if (child instanceof Container) {
                Button b = find((Container) child, label);
                if (b != null) return b;
            }
        }
        return null;
    }
}
