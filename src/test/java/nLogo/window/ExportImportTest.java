/*
 * Runs commands in a LogoEngine and compares files they write. A world is exported, cleared and
 * changed, imported through the File menu's event and exported again, and both exports must match.
 * A plot is exported once by command and once through the menu, where the user picks the plot in a
 * dialog, and both files must match.
 */
package nLogo.window;

import static nLogo.window.Gui.findAll;
import static nLogo.window.Gui.press;
import static nLogo.window.Gui.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import nLogo.event.OpenWorldEvent;
import nLogo.event.SavePlotEvent;
import nLogo.nvm.LogoEngine;

public class ExportImportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void exportWorldThenImportWorldGivesTheSameWorld() throws Exception {
        LogoEngine engine = new LogoEngine();
        engine.load("globals [g]\nbreeds [wolves]\nturtles-own [energy]\npatches-own [heat]\n");
        // Three wolves, a list in the global and a patch value give the export several kinds of
        // data.
        engine.run("create-wolves 3 set g [1 \"a\"] set heat-of patch 1 -1 2.5");
        // Run in a turtle context, so energy and bk apply to the turtles.
        engine.run("set energy 7 bk 1", nLogo.agent.Turtle.class);
        File first = tmp.newFile(), second = tmp.newFile();
        engine.run("export-world " + quoted(first));
        // Clears the world and changes the global, so the second export only matches if the import
        // restored all of it.
        engine.run("ca create-turtles 1 set g 0");
        // File > Import World
        new OpenWorldEvent(((Engine) engine).fileMenu, first.getPath()).raise();
        engine.run("export-world " + quoted(second));
        String text = read(first);
        // The breed name is written in upper case and in quotes.
        assertTrue(text, text.contains("\"WOLVES\""));
        assertEquals(text, read(second));
    }

    @Test
    public void exportPlotWritesThePointsOfTheChosenPlot() throws Exception {
        LogoEngine engine = new LogoEngine();
        engine.load("");
        // Two plots, so the menu path has a real choice to make.
        engine.graphManager.createGraph("Behavior Plot", false);
        engine.graphManager.createGraph("Population", true);
        // The points are expected in Population, the plot the export then names.
        engine.run("plotxy 2 30 plotxy 4 50");
        File byCommand = tmp.newFile(), byMenu = tmp.newFile();
        engine.run("export-plot \"Population\" " + quoted(byCommand));
        String text = read(byCommand);
        // Coordinates are written as doubles, x then y.
        assertTrue(text, text.contains("2.0,30.0") && text.contains("4.0,50.0"));

        // File > Export Plot gives no name: the user picks the plot
        final SavePlotEvent menu = new SavePlotEvent(((Engine) engine).fileMenu, null, byMenu.getPath());
        // Raised on its own thread, which waits for the choice, leaving the test thread free to
        // find and press the dialog's button.
        Thread t = new Thread(menu::raise);
        t.start();
        Dialog dialog = waitForDialog("Export Plot");
        Button population = null;
        for (Object b : findAll(dialog, Button.class)) {
            String label = ((Button) b).getLabel();
            // Every option in the dialog must carry a nonblank label.
            assertTrue("blank option", label != null && label.length() > 0);
            if (label.equals("Population"))
                population = (Button) b;
        }
        press(population);
        // Waits up to five seconds for the export to finish before the file is read.
        t.join(5000);
        assertEquals(text, read(byMenu));
    }

    static String quoted(File f) {
        return "\"" + f.getPath() + "\"";
    }

    static String read(File f) throws Exception {
        // Decodes with the platform's default charset, the same for both files compared.
        return new String(Files.readAllBytes(f.toPath()));
    }
}
