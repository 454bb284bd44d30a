/*
 * Runs BehaviorSpace experiments in the started program, opened from the Tools menu on a model
 * written to a temp file. Tests drive the setup frame and its dialogs through Gui helpers, press
 * buttons that open modal dialogs through later() and wait for windows by polling. The class
 * shares one engine and one BehaviorSpace, so the experiments run in sequence on the same program.
 */
package nLogo.compare;

import static nLogo.window.Gui.find;
import static nLogo.window.Gui.press;
import static nLogo.window.Gui.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import nLogo.nvm.LogoException;
import nLogo.window.Engine;
import nLogo.window.Gui;
import nLogo.window.ToolsMenu;
import nLogo.window.graphing.GraphWidget;

/**
 * Experiments in the started program, opened from Tools > Experiment Setup on a model whose
 * setup makes n turtles and whose go button adds m turtles a step and plots into the model's plot.
 */
public class BehaviorSpaceTest {

    private static final String MODEL =
        "globals [steps]\nto setup\n  ca\n  create-turtles n\nend\nto go\n  create-turtles m\n  plot 100\nend\n"
        + "@#$#@#$#@\n"
        + "GRAPHICS-WINDOW\n290\n10\n500\n220\n10\n10\n10.0\n12\n\n"
        + "BUTTON\n5\n10\n90\n43\nsetup\nsetup\nNIL\nO\n\n"
        + "BUTTON\n100\n10\n185\n43\ngo\ngo\nT\nO\n\n"
        + "SLIDER\n5\n60\n115\n96\nn\n0.0\n10.0\n3.0\n1.0\n\n"
        + "SLIDER\n120\n60\n230\n96\nm\n0.0\n5.0\n1.0\n1.0\n\n"
        + "PLOT\n5\n100\n280\n230\nPopulation\ntime\nNIL\n0.0\n10.0\n0.0\n5.0\nT\n1\n"
        + "default\n-16777216\n0\n1.0\nT\n\n"
        + "@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n@#$#@#$#@\n";

    private static Engine engine;
    private static BehaviorSpace bs;

    @BeforeClass
    public static void start() throws Exception {
        // The model text goes to a temp file, because Gui.start opens a path.
        File model = File.createTempFile("sweep", ".nlogo");
        model.deleteOnExit();
        Files.write(model.toPath(), MODEL.getBytes());
        engine = Gui.start(model.getPath());
        // Polls for up to 10 seconds until the slider global m exists, which shows the model has
        // loaded.
        for (int i = 0; i < 100 && engine.world.getObserverVariableByName("m") == null; i++)
            Thread.sleep(100);
        ToolsMenu tools = (ToolsMenu) find(engine, ToolsMenu.class);
        // The menu action runs on the event thread and finishes before the setup frame is checked.
        EventQueue.invokeAndWait(() -> tools.menuSelection("Experiment Setup"));
        bs = engine.behaviorSpace;
        assertTrue(bs.setupFrame.isShowing());
        // One descriptor per slider, n and m.
        assertEquals(2, bs.sliderDescriptors.size());
    }

    @Test(timeout = 60000)
    public void runsEveryCombinationAndRanksTheRunsByTheirKeys() throws Exception {
        // Pressed through later() because the action opens a modal dialog that would block this
        // thread.
        later((Button) find(bs.setupFrame, Button.class, "Change slider values"));
        SliderDialog dialog = (SliderDialog) waitForDialog("Slider values");
        // n as a range; a value the slider cannot take is refused
        dialog.rangeCheckbox.setState(true);
        dialog.valuesText.setText("[0 5 50]");
        // The refusal opens a modal dialog, so this press goes through later() and the next line
        // dismisses that dialog.
        later(dialog.applyButton);
        press(firstButton(waitForDialog("Invalid slider values")));
        dialog.valuesText.setText("[1 2 5]");
        press(dialog.applyButton);
        assertEquals("[1.0 2.0 5.0]", descriptor(0).getValuesString(false));
        // m as a list with a repeated value
        dialog.slidersPulldown.select(1);
        dialog.listCheckbox.setState(true);
        dialog.valuesText.setText("[1 1]");
        press(dialog.okButton);
        // n now has the three values 1, 2 and 5.
        assertEquals(3, descriptor(0).numValues());
        // The list form keeps the repeated value, giving m two runs at 1.
        assertEquals("[1.0 1.0]", descriptor(1).getValuesString(true));

        GraphWidget before = currentGraph();
        assertNotNull(before);
        EvaluationFrame evaluation = run("count turtles");
        // Running the experiment leaves the same graph current.
        assertSame(before, currentGraph());
        // 6 time clicks plot 7 values: n, n + m, ... n + 6m
        DataSet d = evaluation.getRunDataDirect("3.0 1.0 ");
        assertEquals(7, d.dataPoints.size());
        assertEquals(9, d.lastValue, 0);
        assertEquals(1, d.slope, 1e-9);
        assertEquals(3, d.bestFitLineY1, 1e-9);
        // The repeated m = 1 run is keyed with a suffix; with only two copies of m, the suffix 2
        // does not exist.
        assertNotNull(evaluation.getRunDataDirect("5.0 1.0  1"));
        assertNull(evaluation.getRunDataDirect("5.0 1.0  2"));

        FitnessLandscape landscape = evaluation.fitnessLandscape;
        // The landscape is set up and drawn on the event thread.
        EventQueue.invokeAndWait(() -> {
            landscape.slider1(evaluation.getFrozenSliderDescriptor("n"));
            landscape.slider2(evaluation.getFrozenSliderDescriptor("m"));
            landscape.updateDisplay();
        });
        // the highest final value ranks first; the repeats of m = 1 rank alike
        assertEquals(1, landscape.rank[2][0]);
        assertEquals(1, landscape.rank[2][1]);
        assertEquals(3, landscape.rank[1][1]);
        assertEquals(5, landscape.rank[0][0]);
        evaluation.dispose();
    }

    @Test(timeout = 60000)
    public void aMetricThatDoesNotCompileIsReportedAndNothingRuns() throws Exception {
        ((TextArea) find(bs.setupFrame, TextArea.class)).setText("count foo");
        // Opens modal dialogs, so it is pressed through later().
        later((Button) find(bs.setupFrame, Button.class, "Run experiment"));
        // the compiler's errors, then the abort
        press(firstButton(waitForDialog("Experiment Aborted")));
        press(firstButton(waitForDialog("Experiment Aborted")));
        // the abort ends by clearing the world and leaving comparison mode
        for (int i = 0; i < 50 && engine.world.comparisonMode; i++)
            Thread.sleep(100);
        assertFalse(bs.progressDialog.isShowing());
        assertFalse(bs.comparisonEvaluationMode);
        assertFalse(engine.world.comparisonMode);
        for (Frame f : Frame.getFrames())
            assertFalse(f instanceof EvaluationFrame && f.isShowing());
    }

    // runs the experiment and waits for its evaluation window
    private static EvaluationFrame run(String metric) throws Exception {
        ((TextArea) find(bs.setupFrame, TextArea.class)).setText(metric);
        // Sets the metric, starts the run and polls for up to 40 seconds for an evaluation frame
        // that is showing once comparison mode has ended.
        later((Button) find(bs.setupFrame, Button.class, "Run experiment"));
        for (int i = 0; i < 400; i++) {
            for (Frame f : Frame.getFrames())
                if (f instanceof EvaluationFrame && f.isShowing() && !engine.world.comparisonMode)
                    return (EvaluationFrame) f;
            Thread.sleep(100);
        }
        throw new AssertionError("no evaluation");
    }

    private static SliderDescriptor descriptor(int i) {
        return (SliderDescriptor) bs.sliderDescriptors.elementAt(i);
    }

    /**
     * A LogoException from the graph manager is turned into null.
     */
    private static GraphWidget currentGraph() {
        try {
            return engine.graphManager.currentGraph();
        } catch (LogoException e) {
            return null;
        }
    }

    private static Button firstButton(Dialog d) {
        return (Button) find(d, Button.class);
    }

    // a press whose action opens a modal dialog
    private static void later(Button b) {
        // Dispatching from a later event-thread task lets this thread go on while the action's
        // modal dialog is open.
        EventQueue.invokeLater(() -> b.dispatchEvent(
            new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }
}
