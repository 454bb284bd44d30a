/*
 * Tests the models library in two ways, each over a models tree written into a per-test temporary
 * folder. First the index printer Samples runs in a child JVM, and its printed lines are compared
 * with the expected listing. Then the library dialog lists the models through Samples.getModels,
 * shows a model's information and returns its source on Open. The dialog is driven from the test
 * thread while ExamplesDialog.open waits on a thread of its own.
 */
package nLogo.window.sampledialog;

import static nLogo.window.Gui.find;
import static nLogo.window.Gui.press;
import static nLogo.window.Gui.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.List;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import nLogo.util.Properties;
import nLogo.window.Applet;
import nLogo.window.FileMenu;

public class ModelsLibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A minimal model: a go procedure, then further sections split by the @#$#@#$#@ marker, one of
     * them holding text.
     */
    static final String MODEL = "to go\nend\n@#$#@#$#@\n@#$#@#$#@\nIt burns.\n@#$#@#$#@\n";

    void write(String path, String text) throws Exception {
        File f = new File(tmp.getRoot(), path);
        // Creates the folders on the path first, so nested models can be written in one call.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
    }

    @Test
    public void theIndexPrinterListsFoldersBeforeTheirModels() throws Exception {
        write("models/Code Examples/Demo.nlogo", MODEL);
        // Files that are not .nlogo, such as Old.slt and Fire.gif, must not appear in the listing.
        write("models/Code Examples/Old.slt", "");
        write("models/Sample Models/Fire.nlogo", MODEL);
        write("models/Sample Models/Fire.gif", "");
        write("models/Sample Models/Biology/Ants.nlogo", MODEL);
        StringBuilder cp = new StringBuilder();
        // Entries are made absolute because the child runs in the temporary folder, where relative
        // entries would no longer resolve.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
            cp.append(new File(entry).getAbsolutePath()).append(File.pathSeparator);
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                                       cp.toString(), "nLogo.window.sampledialog.Samples")
            .directory(tmp.getRoot()).redirectErrorStream(true).start();
        ArrayList<String> entries = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line = in.readLine(); line != null; line = in.readLine())
            if (line.length() > 0 && !line.startsWith("#"))
                entries.add(line);
        assertEquals(0, p.waitFor());
        // Each folder comes before its own models, and Biology with its model comes before
        // Fire.nlogo.
        assertEquals(Arrays.asList("Sample Models/", "Sample Models/Biology/",
                                   "Sample Models/Biology/Ants.nlogo", "Sample Models/Fire.nlogo",
                                   "Code Examples/", "Code Examples/Demo.nlogo"), entries);
    }

    @Test
    public void theLibraryShowsAModelsInformationAndOpensIt() throws Exception {
        // in a browser the models come from models/index.txt under the codebase; an
        // application started earlier in this JVM scans ./models instead
        write("models/index.txt", "# index\nSample Models/\nSample Models/Fire.nlogo\n");
        write("models/Sample Models/Fire.nlogo", MODEL);
        // The code base is the temporary folder, so in the browser case models/index.txt is read
        // from there.
        Properties.setProperty(Properties.CODE_BASE, tmp.getRoot().toURI().toURL());
        nLogo.util.ArrayList entries = Samples.getModels(null, Applet.isApp());
        assertTrue(((ModelInfo) entries.elementAt(0)).isFolder);
        ModelInfo model = (ModelInfo) entries.elementAt(1);
        final String[] result = new String[1];
        // open() is run on a thread of its own so the test can drive the dialog meanwhile; the
        // array carries its return value back.
        Thread t = new Thread(() -> result[0] = ExamplesDialog.open(new FileMenu(false)));
        t.start();
        ExamplesDialog dialog = (ExamplesDialog) waitForDialog("Models Library");
        final List list = (List) find(dialog, List.class);
        final Button open = (Button) find(dialog, Button.class, "Open");
        select(list, 0);
        // a folder cannot be opened
        assertFalse(open.isEnabled());
        select(list, 1);
        // Selecting the model shows the same information Samples reads from its URL.
        assertEquals(Samples.getInfoWindow(model.url), ((TextArea) find(dialog, TextArea.class)).getText());
        press(open);
        t.join(5000);
        assertEquals(Samples.getModelSource(model.url.toString()), result[0]);
        assertEquals(model.name, ExamplesDialog.modelName);
        // Only in the browser case does the model come from the file written here; an application
        // reads ./models in the working directory.
        if (!Applet.isApp())
            assertEquals(MODEL, result[0]);
    }

    static void select(final List list, final int i) throws Exception {
        EventQueue.invokeAndWait(() -> {
            // List.select fires no ItemEvent, so the event a user's click would produce is
            // dispatched by hand.
            list.select(i);
            list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, i, ItemEvent.SELECTED));
        });
    }
}
