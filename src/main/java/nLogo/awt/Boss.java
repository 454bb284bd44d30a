package nLogo.awt;

import java.awt.Dialog;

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

    public void run() {
        throw new UnsupportedOperationException("skeleton");
    }
}
