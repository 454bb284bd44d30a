package nLogo.awt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A top-level window that hides itself when closed.
 */
public class Frame extends java.awt.Frame {
    public Frame() {
        this("");
    }

    public Frame(String title) {
        super(title);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { setVisible(false); }
        });
    }
}
