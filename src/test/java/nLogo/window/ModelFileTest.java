/*
 * Drives one shown Engine window through FileMenu: saving, opening, converting an older model,
 * warning about an unknown version and prompting to save changes. Calls that stop at a warning run
 * on their own thread, while the test thread finds the dialog, presses a button and joins. The
 * tests share the window and no order is fixed, so most of them first open the model they need.
 */
package nLogo.window;

import static nLogo.window.Gui.find;
import static nLogo.window.Gui.press;
import static nLogo.window.Gui.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import nLogo.util.Properties;

/**
 * The File menu's model paths in one main window: Save, Open, the conversion of an older model,
 * the unknown-version warning and the "save changes?" prompt.
 */
public class ModelFileTest {

    /**
     * A relative path, so the tests must run from a directory holding models.
     */
    static final File SAMPLE = new File("models/Sample Models/Heat Trails.nlogo");

    private static Frame frame;
    private static Engine engine;
    private static FileMenu menu;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        engine = new Engine();
        menu = engine.fileMenu;
        frame = Gui.frame(engine);
        frame.setSize(800, 600);
        // Shown on the AWT thread; isShowing checks need a visible window.
        EventQueue.invokeAndWait(() -> frame.setVisible(true));
        // Starts from the new-model template.
        menu.openExample(FileMenu.NEWMODEL);
    }

    @AfterClass
    public static void close() throws Exception {
        // Disposed on the AWT thread.
        EventQueue.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void aSavedModelOpensBackAndSavesTheSameText() throws Exception {
        menu.open(SAMPLE.getPath());
        // The sample's procedures begin with its breed declaration.
        assertTrue(engine.proceduresWindow.source().startsWith("breeds [ walkers ]"));
        File saved = new File(tmp.getRoot(), "copy.nlogo");
        // The save target is set before saveAs and save, and save must report success.
        menu.modelIO.filePath(saved.getPath());
        menu.saveAs(false);
        assertTrue(menu.save());
        // procedures, seven widgets, information and shapes as read; the version of this program
        assertEquals(ExportImportTest.read(SAMPLE).replace("@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n",
                                                          "@#$#@#$#@\n" + Properties.version() + "\n@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n"),
                     ExportImportTest.read(saved));
        // The model name is the file name without .nlogo.
        assertEquals("copy", menu.modelIO.modelName());
    }

    @Test
    public void aSaveThatCannotBeWrittenFails() throws Exception {
        // a full disk
        File full = new File(tmp.getRoot(), "full.nlogo");
        // Writes to /dev/full fail for lack of space, which makes the save fail.
        java.nio.file.Files.createSymbolicLink(full.toPath(), new File("/dev/full").toPath());
        menu.modelIO.filePath(full.getPath());
        menu.saveAs(false);
        assertFalse(menu.save());
        // The error dialog is closed so it cannot be found by later tests.
        press((Button) find(waitForDialog("Error"), Button.class));
    }

    @Test
    public void anOlderModelIsConvertedAfterTheWarning() throws Exception {
        // With this model name the text is handled as an older model; after conversion the path is
        // the name's last part with .nlogo appended, so /models/Old.slt gives Old.slt.nlogo.
        menu.modelName("/models/Old.slt");
        Thread t = open("to setup\r\n  ca\r\nend\r\n");
        answer("Continue");
        t.join(10000);
        // The CRLF line ends are converted to plain newlines.
        assertEquals("to setup\n  ca\nend\n", engine.proceduresWindow.source());
        assertEquals("Old.slt.nlogo", menu.modelIO.filePath());
        // no interface section: the view and the command center stay shown
        assertTrue(engine.graphicsWindow.isShowing());
    }

    @Test
    public void aModelOfAnUnknownVersionOpensOnlyAfterTheWarning() throws Exception {
        // The fifth section names a version past this program's, which triggers the warning.
        String model = "to go\nend\n@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n"
            + Properties.VERSION + ".9\n@#$#@#$#@\n";
        // Reset to an empty model, so empty procedures after Cancel show that nothing was loaded.
        menu.openExample(FileMenu.NEWMODEL);
        File later = tmp.newFile("later.nlogo");
        java.nio.file.Files.write(later.toPath(), model.getBytes());
        // A path to check that the cancelled open did not change it.
        menu.modelIO.filePath("kept.nlogo");
        // Blocks on the warning, so it runs on its own thread.
        Thread t = new Thread(() -> menu.open(later.getPath()));
        t.start();
        answer("Cancel");
        t.join(10000);
        assertEquals("", engine.proceduresWindow.source());
        // a later Save must not write the model over the file that was not opened
        assertEquals("kept.nlogo", menu.modelIO.filePath());
        // The same text opened again, this time continued past the warning.
        t = open(model);
        answer("Continue");
        t.join(10000);
        assertEquals("to go\nend\n", engine.proceduresWindow.source());
    }

    @Test
    public void newAsksFirstWhetherToSaveAChangedModel() throws Exception {
        menu.open(SAMPLE.getPath());
        // Marked changed by hand, so New must ask first.
        menu.dirtyMonitor().dirty(true);
        Thread t = new Thread(() -> menu.menuSelection(FileMenu.NEW_STRING));
        t.start();
        answer("Cancel");
        t.join(10000);
        // Cancel keeps both the model and its changed flag.
        assertTrue(menu.dirtyMonitor().dirty());
        assertFalse(engine.proceduresWindow.source().equals(""));
        t = new Thread(() -> menu.menuSelection(FileMenu.NEW_STRING));
        t.start();
        answer("Discard");
        t.join(10000);
        // Discard leaves a new empty model, not marked changed.
        assertEquals("", engine.proceduresWindow.source());
        assertFalse(menu.dirtyMonitor().dirty());
    }

    /**
     * commonOpen may wait for a warning answer, so it runs on its own thread; callers join it.
     */
    private static Thread open(final String text) {
        Thread t = new Thread(() -> menu.commonOpen(text));
        t.start();
        return t;
    }

    // presses a button of the "Warning" dialog
    private static void answer(String label) throws Exception {
        Dialog dialog = waitForDialog("Warning");
        // The button is chosen by its label.
        press((Button) find(dialog, Button.class, label));
        // the dialog closes on the AWT thread
        for (int i = 0; i < 50 && dialog.isShowing(); i++)
            Thread.sleep(100);
        // Must be closed, so the next wait for a Warning dialog cannot return this one.
        assertFalse(dialog.isShowing());
    }
}
