package nLogo.awt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import org.junit.Test;

public class ModalProgressTaskTest {

    private volatile boolean done;

    @Test(timeout = 20000)
    public void runsTheWorkerAndReturnsOnlyAfterIt() {
        new ModalProgressTask(null, () -> {
            try { Thread.sleep(500); } catch (InterruptedException e) { }
            done = true;
        }, "Working...");
        assertTrue(done);
        // a worker that ends before the dialog shows must not leave the caller blocked
        new ModalProgressTask(null, () -> { }, "Working...");
        for (Window w : Window.getWindows())
            assertFalse(w.isShowing());
    }
}
