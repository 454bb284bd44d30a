package nLogo.awt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.HierarchyEvent;

import org.junit.Test;

public class ModalProgressTaskTest {

    private volatile boolean done;
    private volatile Boolean hiddenOnEventThread;

    @Test(timeout = 20000)
    public void runsTheWorkerAndReturnsOnlyAfterIt() {
        new ModalProgressTask(null, () -> {
            try { Thread.sleep(500); } catch (InterruptedException e) { }
            done = true;
        }, "Working...");
        assertTrue(done);
        // a worker that ends before the dialog shows must not leave the caller blocked (a race,
        // so tried many times)
        for (int i = 0; i < 100; i++)
            new ModalProgressTask(null, () -> { }, "Working...");
        for (Window w : Window.getWindows())
            assertFalse(w.isShowing());
    }

    /**
     * Hidden off the event thread, the dialog could be hidden while its modal show() was still
     * setting up, and then stayed the blocker of its frame: menus and typing stopped answering.
     */
    @Test(timeout = 20000)
    public void theDialogIsHiddenOnTheEventThread() throws Exception {
        EventQueue.invokeAndWait(() -> new ModalProgressTask(null, () -> {
            Window dialog = null;
            while (dialog == null)
                for (Window w : Window.getWindows())
                    if (w instanceof Dialog && w.isShowing())
                        dialog = w;
            dialog.addHierarchyListener(e -> {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0)
                    hiddenOnEventThread = EventQueue.isDispatchThread();
            });
        }, "Saving..."));
        assertTrue(hiddenOnEventThread);
    }
}
