package nLogo.awt;

import java.awt.Dialog;
import java.awt.EventQueue;

import nLogo.util.Exceptions;

/**
 * Runs a worker thread, animates the progress bar while it runs, then closes the dialog.
 */
public class Boss extends Thread {
    private final Thread worker;
    private final Dialog dialog;

    public Boss(Thread worker, Dialog dialog) {
        this.worker = worker;
        this.dialog = dialog;
    }

    /**
     * The dialog's modal show() is called after this thread starts. It is hidden only once it is
     * showing, and on the event thread, where show() runs: there that comes only after show() has
     * begun blocking, so no hidden dialog stays its frame's blocker.
     */
    public void run() {
        try {
            worker.start();
            while (worker.isAlive()) {
                ModalProgressTask.nextImage();
                worker.join(200);
            }
            while (!dialog.isShowing())
                Thread.sleep(20);
            EventQueue.invokeLater(() -> {
                dialog.setVisible(false);
                dialog.dispose();
            });
        }
        catch (Exception ex) { Exceptions.handle(ex); }
    }
}
