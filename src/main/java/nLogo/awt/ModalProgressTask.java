package nLogo.awt;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.net.URL;

import nLogo.util.Exceptions;

/**
 * ModalProgressTask public interface as follows:

 *  1. nextImage() -- shows next frame in the progress animation.
 *  2. ModalProgressTask(Frame parent, Runnable r, String message) -- create
 *     a modal dialog displaying message, and run Runnable on a worker
 *     thread that is supervised by a Boss thread.
 */



public class ModalProgressTask {

    /**
     * This is static, so each new task replaces it and nextImage always animates the most recent
     * dialog.
     */
    public static ImagePanel bar;

    public static void nextImage() {
        bar.nextImage();
    }

    public ModalProgressTask(java.awt.Frame parent, Runnable r, String message) {
        // The dialog is modal, so show() at the end blocks until it is hidden.
        Dialog dialog = new Dialog(parent, true);
        dialog.setBackground(Color.lightGray);
        GridBagLayout gridbag = new GridBagLayout();
        dialog.setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();
        // REMAINDER puts the label and the image bar each on a row of its own.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(15, 15, 3, 15);
        java.awt.Label label = new java.awt.Label(message);
        label.setFont(new java.awt.Font ("Serif", Font.BOLD, 14));
        gridbag.setConstraints(label, c);
        dialog.add(label);
        URL urls[] = new URL[2];
        // getResource gives null if an image is not on the classpath.
        urls[0] = getClass()
            .getResource("/nLogo/resources/images/progress1.gif");
        urls[1] = getClass()
            .getResource("/nLogo/resources/images/progress2.gif");
        bar = new ImagePanel(urls);
        c.insets = new Insets(3, 15, 15, 15);
        gridbag.setConstraints(bar, c);
        dialog.add(bar);
        dialog.pack();
        dialog.setResizable(false);
        if (parent != null) {
            dialog.setLocation( parent.getLocation().x
                + parent.getSize().width / 2
                - dialog.getPreferredSize().width / 2,
                parent.getLocation().y
                + parent.getSize().height / 2
                - dialog.getPreferredSize().height / 2 );
        }
        else {
            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            dialog.setLocation(
                (screenDim.width - dialog.getPreferredSize().width) / 2,
                (screenDim.height - dialog.getPreferredSize().height) / 2);
        }
        Thread workerThread = new Thread(r);
        // The boss is started before show() because show() blocks the calling thread. It gets the
        // worker and the dialog so it can watch one and end the other.
        Thread bossThread = new Boss(workerThread, dialog);
        bossThread.setPriority(Thread.MAX_PRIORITY);
        bossThread.start();
        // This returns only once the dialog is hidden, so the constructor itself waits for the
        // task. It is shown on the event thread, where the boss's close runs only after show()
        // has begun blocking; a caller on another thread waits for it there.
        if (EventQueue.isDispatchThread())
            dialog.show();
        else
            try { EventQueue.invokeAndWait(dialog::show); }
            catch (Exception ex) { Exceptions.handle(ex); }
    }
    
}
