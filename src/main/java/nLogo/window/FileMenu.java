/*
 * Drives the model File menu. menuSelection dispatches each item, first offering to save unsaved
 * changes where needed. Opening reads model text through ModelIO, parses it with SLTFilter into a
 * table of sections, and warns before converting or opening an unknown version. It then sets
 * loading and runs run(), which raises load events and publishes the source, info and widget
 * fields for listeners to read. Saving builds the file from components registered through the
 * widget, source and info events, plus a shape list handed back through setShapeList(). run()
 * depends on loading, converting, hash and saveAs being set before each call.
 */
package nLogo.window;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import nLogo.awt.Deleteable;
import nLogo.awt.Menu;
import nLogo.awt.ModalProgressTask;
import nLogo.awt.OptionDialog;
import nLogo.awt.Saveable;
import nLogo.awt.Widget;
import nLogo.event.AddWidgetEvent;
import nLogo.event.AddWidgetEventHandler;
import nLogo.event.AddWidgetEventRaiser;
import nLogo.event.AfterLoadEvent;
import nLogo.event.AfterLoadEventRaiser;
import nLogo.event.BeforeLoadEvent;
import nLogo.event.BeforeLoadEventRaiser;
import nLogo.event.BeforeSaveEvent;
import nLogo.event.BeforeSaveEventRaiser;
import nLogo.event.DirtyUserEvent;
import nLogo.event.DirtyUserEventRaiser;
import nLogo.event.FileSavedEvent;
import nLogo.event.FileSavedEventRaiser;
import nLogo.event.InfoEvent;
import nLogo.event.InfoEventHandler;
import nLogo.event.InfoEventRaiser;
import nLogo.event.LoadBeginEvent;
import nLogo.event.LoadBeginEventRaiser;
import nLogo.event.LoadEndEvent;
import nLogo.event.LoadEndEventRaiser;
import nLogo.event.LoadInfoEvent;
import nLogo.event.LoadInfoEventRaiser;
import nLogo.event.LoadShapesEvent;
import nLogo.event.LoadShapesEventRaiser;
import nLogo.event.LoadSourceEvent;
import nLogo.event.LoadSourceEventRaiser;
import nLogo.event.LoadWidgetsEvent;
import nLogo.event.LoadWidgetsEventRaiser;
import nLogo.event.ModelSavedEvent;
import nLogo.event.ModelSavedEventRaiser;
import nLogo.event.OpenFileEvent;
import nLogo.event.OpenFileEventHandler;
import nLogo.event.OpenFileEventRaiser;
import nLogo.event.OpenWorldEvent;
import nLogo.event.OpenWorldEventRaiser;
import nLogo.event.RemoveAllJobsEvent;
import nLogo.event.RemoveAllJobsEventRaiser;
import nLogo.event.RemoveWidgetEvent;
import nLogo.event.RemoveWidgetEventHandler;
import nLogo.event.RemoveWidgetEventRaiser;
import nLogo.event.SaveOutputEvent;
import nLogo.event.SaveOutputEventRaiser;
import nLogo.event.SavePlotEvent;
import nLogo.event.SavePlotEventRaiser;
import nLogo.event.SaveShapesEvent;
import nLogo.event.SaveShapesEventRaiser;
import nLogo.event.SaveWorldEvent;
import nLogo.event.SaveWorldEventRaiser;
import nLogo.event.SourceEvent;
import nLogo.event.SourceEventHandler;
import nLogo.event.SourceEventRaiser;
import nLogo.filter.SLTFilter;
import nLogo.shapes.ShapeList;
import nLogo.shapes.ShapeModel;
import nLogo.util.Exceptions;
import nLogo.util.ModelIO;
import nLogo.util.Properties;
import nLogo.util.UniqueNameGenerator;
import nLogo.window.sampledialog.ExamplesDialog;

// When canceling an open, the filePath is restored to its previous value.

// We also keep track of "loading" (true is loading, false is saving) and "converting" (true
// if an attempt will be made to convert a model from .slt to .nlogo).

// The actual file I/O code is in ModelIO.

// The run() method is the main driver here, it relies on many private member variables in order
// to know what's going on (load or save, saveAs or save, whether or not it's converting).

public class FileMenu
        extends Menu
        implements Runnable, AfterLoadEventRaiser, BeforeLoadEventRaiser, BeforeSaveEventRaiser,
        DirtyUserEventRaiser, FileSavedEventRaiser, LoadBeginEventRaiser, LoadEndEventRaiser,
        LoadInfoEventRaiser, LoadShapesEventRaiser, LoadSourceEventRaiser,
        LoadWidgetsEventRaiser, ModelSavedEventRaiser, OpenWorldEventRaiser, RemoveAllJobsEventRaiser,
        SaveOutputEventRaiser, SavePlotEventRaiser, SaveShapesEventRaiser, SaveWorldEventRaiser,
        SourceEventHandler, InfoEventHandler, AddWidgetEventHandler, RemoveWidgetEventHandler, OpenFileEventHandler
{
    /**
     * Each string serves as both the action command and the base of the item label. addNotify
     * registers it, and menuSelection compares against it.
     */
    static final String EXAMPLE_STRING = "Models Library";
    static final String OPEN_STRING = "Open";
    static final String SAVE_AS_STRING = "Save As";
    static final String SAVE_STRING = "Save";
    static final String NEW_STRING = "New";
    static final String QUIT_STRING = "Quit";
    static final String EXPORT_WORLD_STRING = "Export World";
    static final String EXPORT_OUTPUT_STRING = "Export Output";
    static final String EXPORT_PLOT_STRING = "Export Plot";
    static final String IMPORT_WORLD_STRING = "Import World";

    /**
     * Resource path of the blank model that New opens. Once it is stored as the model name,
     * commonOpen treats the open as a clear rather than a load.
     */
    static final String NEWMODEL = "/nLogo/resources/system/NewModel.nlogo";

    /**
     * Values from OptionDialog. Indices 0 to 2 match the order of the options array in
     * askIfUserWantsToSaveFirst. menuSelection has no case for -1 or 0, so closing that dialog or
     * choosing Cancel does nothing.
     */
    static final int HIT_CLOSE_BOX = -1;
    static final int CANCEL_OPTION = 0;
    static final int DONT_SAVE_OPTION = 1;
    static final int SAVE_OPTION = 2;

    // Separates the sections of a saved model file.
    static final String separator = "@#$#@#$#@";

    /**
     * Passed to modelIO.save. menuSelection sets it to true for Save As and to false for Save.
     */
    private boolean saveAs = false;

    public boolean saveAs() {
        return saveAs;
    }

    public void saveAs(boolean b) {
        saveAs = b;
    }

    /**
     * Must be set before menuSelection runs, because Open, New, Models Library and Quit all call
     * dirtyMonitor().dirty().
     */
    private DirtyMonitor dirtyMonitor;

    public DirtyMonitor dirtyMonitor() {
        return dirtyMonitor;
    }

    public void dirtyMonitor(DirtyMonitor dirtyMonitor) {
        this.dirtyMonitor = dirtyMonitor;
    }

    /**
     * Holds the current file path. The open methods save that path first and put it back when an
     * open fails or is canceled.
     */
    ModelIO modelIO = new ModelIO();

/// various variables

    private boolean firstLoad = true;
    /**
     * loading picks the branch in run(): true means load, false means save. converting is set by
     * commonOpen and read by run() to recompile the parsed sections.
     */
    boolean loading, converting;
    /**
     * Sections of the parsed model, keyed "source", "info", "resource", "shapes" and "version".
     * commonOpen fills it and run() reads it.
     */
    private Hashtable hash;
    /**
     * Outcome of the last save branch of run(), which save() returns.
     */
    boolean saveResult;
    /**
     * Keys are the raisers themselves. On save their source() is called again, so the text saved
     * is current rather than a snapshot.
     */
    private final Hashtable sourceComponents = new Hashtable();
    /**
     * Values hold the text seen when the event arrived, but the save branch only enumerates the
     * keys and calls info() again.
     */
    private final Hashtable infoComponents = new Hashtable();
    /**
     * Registration order is kept. Within each group, non-deleteable first and deleteable second,
     * widgets are saved in this order.
     */
    private final Vector widgetComponents = new Vector();
    /**
     * Published to load listeners through loadSource(), loadInfo() and LoadWidgets(). run() fills
     * them while loading.
     */
    protected String source = null;
    protected String info = null;
    private ShapeList shapeList; // used only during save
    protected Vector widget = null;
    /**
     * Starts empty so that modelName().equals(NEWMODEL) in commonOpen never sees null.
     */
    private String modelName = "";

/// opening

    protected void open() {
        // modelIO.load may change the file path, so the old one is kept in order to restore it.
        String oldFilePath = modelIO.filePath();
        // With no path given, the file is chosen by ModelIO. A null result covers both cancel and
        // failure.
        String source = modelIO.load(this, null);
        if (source != null) {
            modelName(modelIO.filePath());
            // commonOpen returns false on empty text or a declined warning, and the previous path
            // then comes back.
            if (!commonOpen(source))
                modelIO.filePath(oldFilePath);
        } else // if canceled, restore the filePath
        {
            modelIO.filePath(oldFilePath);
        }
    }

    /**
     * Same flow as open(), but with the path supplied by the caller.
     */
    protected void open(String filePath) {
        String oldFilePath = modelIO.filePath();
        String source = modelIO.load(this, filePath);
        if (source != null) {
            modelName(modelIO.filePath());
            if (!commonOpen(source))
                modelIO.filePath(oldFilePath);
        } else // if canceled, restore the filePath
        {
            modelIO.filePath(oldFilePath);
        }
    }

    /**
     * Opens the model with this name from the models library.
     *
     * @param model The name of the model to open
     */

    public void openExample(String model) {
        try {
            String source = ExamplesDialog.getModelSource(model);
            if (source != null) {
                // Library and blank models are not tied to a file, so the path is cleared.
                modelIO.filePath(null);
                // For New this is NEWMODEL, which commonOpen detects to choose a clear instead of
                // a load.
                modelName(model);
                commonOpen(source);
            }
        } catch (Exception ex) {
            Exceptions.handle(ex);
        }
    }


    void example() {
        String source = ExamplesDialog.open(this);
        if (source != null) {
            // ExamplesDialog.open leaves the chosen name in its static modelName. For example,
            // "Fire" gives the path "Fire.nlogo".
            modelIO.filePath(ExamplesDialog.modelName + ".nlogo");
            modelName(ExamplesDialog.modelName);
            commonOpen(source);
        }
    }

/// saving

    /**
     * Asks whether the unsaved changes should be saved first and
     * returns the index of the chosen option.
     */

    int askIfUserWantsToSaveFirst() {
        // Positions 0, 1 and 2 line up with CANCEL_OPTION, DONT_SAVE_OPTION and SAVE_OPTION.
        String[] options = new String[]
                {"Cancel", "Discard", "Save"};
        String message =
                "Do you want to save the changes you made to this model?";
        return OptionDialog.show(this, "Warning", message, options);
    }

    /**
     * Shared code for opening a model from its source text. Returns false when nothing was
     * opened: no text, or Cancel at a warning.
     */

    boolean commonOpen(String tmpSource) {
        try {
            // Returns false only here and at the two warnings. A null parse or a caught exception
            // still ends in true.
            if (tmpSource == null || tmpSource.equals(""))
                return false;
            // Resets the shared UniqueNameGenerator numbering table before the new model's
            // components are created.
            UniqueNameGenerator.nextNumber = new Hashtable();
            hash = SLTFilter.parseString(tmpSource);
            if (hash != null) {
                String version = SLTFilter.parseVersion(hash);
                // Any version that does not start with "nLogo" or "NetLogo" is taken for a
                // StarLogoT model to convert.
                converting = !(version.startsWith("nLogo") || version.startsWith("NetLogo"));
                if (converting) {
                    String[] options = new String[]
                            {"Cancel", "Continue"};
                    String message =
                            "You are attempting to open a model created in StarLogoT.  " +
                                    "NetLogo will attempt to convert your model, but the result is " +
                                    "likely to require additional work before it runs correctly.";
                    // Only index 1 ("Continue") proceeds. Cancel (0), or any other result such as
                    // a closed dialog, stops the open.
                    if (OptionDialog.show(this, "Warning", message, options) != 1)
                        return false;
                    // Drops the directory from the stored name. For example, "/x/Ants" becomes the
                    // model name "Ants" with the path "Ants.nlogo".
                    File f = new File(modelName());
                    modelName(f.getName());
                    modelIO.filePath(f.getName() + ".nlogo");
                } else {
                    if (!Properties.knownVersion(version)) {
                        String[] options = new String[]
                                {"Cancel", "Continue"};
                        String message =
                                "You are attempting to open a model that was created in a later version " +
                                        "of NetLogo.  (This is " + Properties.versionNoRev() + "; the model was created " +
                                        "in " + version + ".) " +
                                        "NetLogo can try to open the model, but it may or may not work.";
                        if (OptionDialog.show(this, "Warning", message, options) != 1)
                            return false;
                    }
                }
                // Keeps the raw text in the field as well. It remains as the source if run() gets
                // a null hash.
                source = tmpSource;
                loading = true;
                // The first New is run directly, with no progress dialog. Later ones go through a
                // ModalProgressTask labelled "Clearing...".
                if (modelName().equals(NEWMODEL)) {
                    if (firstLoad) {
                        run();
                        firstLoad = false;
                    } else {
                        new ModalProgressTask(nLogo.awt.InterfaceUtils.getFrame(this), this, "Clearing...");
                    }
                } else {
                    new ModalProgressTask(nLogo.awt.InterfaceUtils.getFrame(this), this, "Loading...");
                }
            }
        } catch (Exception ex) {
            Exceptions.handle(ex);
        }
        return true;
    }

    /**
     * Runnable body, shared by load and save, with the loading flag picking which. Load events are
     * raised in this order: BeforeLoad, LoadBegin, then one event per section, then LoadEnd and
     * AfterLoad.
     */
    public void run() {
        if (loading) {
            new BeforeLoadEvent(this).raise();
            new LoadBeginEvent(this).raise();
            // StarLogoT models are converted before loading.
            if (converting) {
                // Conversion happens before any section is read, so the later branches see the
                // converted sections.
                hash = SLTFilter.recompileSLT(hash);
            }
            // commonOpen only runs this with a non-null hash, so null here comes from
            // recompileSLT. Listeners then get the raw text still in the source field.
            if (hash == null) {
                new LoadSourceEvent(this).raise();
            } else { // fill source component of hash into window's source text box
                Vector sourceV = (Vector) hash.get("source");
                if (sourceV != null) {
                    source = SLTFilter.parseSource(hash);
                    // An event is raised only for non-empty text. The same rule holds for the info
                    // section below.
                    if (source != null && !source.equals(""))
                        new LoadSourceEvent(this).raise();
                }
                // if there's an info component, fill it in too
                Vector infoV = (Vector) hash.get("info");
                if (infoV != null) {
                    info = SLTFilter.parseInfo(infoV);
                    if (info != null && !info.equals(""))
                        new LoadInfoEvent(this).raise();
                }
                // Load interface elements from the "resource" component of the hash table.
                Vector widgetV = (Vector) hash.get("resource");
                if (widgetV != null) {
                    Vector widget = SLTFilter.parseResource(widgetV);
                    if (widget != null && !widget.isEmpty()) {
                        Object obj = hash.get("version");
                        // The first element of the "version" section decides whether the interface
                        // section is used.
                        String version = ((Vector) obj).elementAt(0).toString();
                        // don't load interface in converted models,
                        // but they may in fact have a "resource" section.
                        if (version.startsWith("nLogo") || version.startsWith("NetLogo")) {
                            // Stores the parsed widgets in the widget field, where
                            // LoadWidgetsEvent listeners read them back through LoadWidgets().
                            LoadWidgets(widget);
                            new LoadWidgetsEvent(this).raise();
                        }
                    }
                }
                // shapes
                Vector shapesV = (Vector) hash.get("shapes");
                if (shapesV != null) {
                    if (shapesV.isEmpty()) {
                        // An empty shapes section is replaced by the bundled default shape lines.
                        // If the section is missing, no shapes event is raised.
                        shapesV = getDefaultShapesV();
                    }
                    Vector shapes = SLTFilter.parseShapes(shapesV);
                    new LoadShapesEvent(this, shapes).raise();
                }
            }
            new LoadEndEvent(this).raise();
            new AfterLoadEvent(this).raise();
        } else { // Saving...
            // Writes these sections in order, each closed by separator and a newline: source,
            // widgets, info, shapes, version, then three empty sections.
            new BeforeSaveEvent(this).raise();
            // get all the source components
            StringBuffer source = new StringBuffer();
            // Hashtable enumeration order, not registration order, decides how source pieces are
            // joined. Each piece is made to end in a newline; for example, "to go\nend" gains a
            // trailing "\n".
            Enumeration keys = sourceComponents.keys();
            while (keys.hasMoreElements()) {
                SourceEventRaiser obj = (SourceEventRaiser) keys.nextElement();
                source.append(obj.source()); // get all the source text
                // The length check keeps charAt from failing on an empty buffer. The info loop
                // needs no such check because the buffer already holds a separator there.
                if (source.length() == 0 || source.charAt(source.length() - 1) != '\n') {
                    source.append("\n");
                }
            }

            // section separator
            source.append(separator);
            source.append("\n");

            keys = widgetComponents.elements();

            // save the non-deleteable widgets first, the deleteable ones after them
            while (keys.hasMoreElements()) {
                Widget w = (Widget) keys.nextElement();
                if (w instanceof Saveable && !(w instanceof Deleteable)) {
                    source.append(((Saveable) w).save());
                    source.append("\n");
                }
            }

            keys = widgetComponents.elements();
            while (keys.hasMoreElements()) {
                Widget w = (Widget) keys.nextElement();
                if (w instanceof Saveable && w instanceof Deleteable) {
                    source.append(((Saveable) w).save());
                    source.append("\n");
                }
            }

            // section separator
            source.append(separator);
            source.append("\n");

            // get all the info components
            keys = infoComponents.keys();
            while (keys.hasMoreElements()) {
                InfoEventRaiser obj = (InfoEventRaiser) keys.nextElement();
                source.append(obj.info()); // get all the info text
                if (source.charAt(source.length() - 1) != '\n') {
                    source.append("\n");
                }
            }

            // section separator
            source.append(separator);
            source.append("\n");

            // A listener answers by calling setShapeList(), and the wait below blocks until it
            // has.
            new SaveShapesEvent(this).raise();

            // wait until the shape list has been handed over through setShapeList()
            synchronized (this) {
                // shapeList is tested before every wait(). A list delivered before waiting, even
                // during raise(), is not missed, and a wakeup without a list loops again.
                while (shapeList == null) {
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                        // After an interrupt is reported, the loop goes back to waiting.
                        Exceptions.handle(ex);
                    }
                }
            }

            // add the shapes
            keys = shapeList.getShapes().elements();
            while (keys.hasMoreElements()) {
                ShapeModel shape = (ShapeModel) keys.nextElement();
                source.append(shape.toString());
                // Each shape is followed by a blank line.
                source.append("\n\n");
            }

            // section separator
            source.append(separator);
            source.append("\n");

            // Cleared so that the next save waits for a fresh list instead of reusing this one.
            shapeList = null;

            // the version number, followed by empty sections
            source.append(Properties.version());
            source.append("\n");

            source.append(separator);
            source.append("\n");

            source.append(separator);
            source.append("\n");

            source.append(separator);
            source.append("\n");

            // Save the model.
            if (modelIO.save(source.toString(), saveAs, this)) {
                new FileSavedEvent(this, modelIO.filePath(), "TEXT", "nLo1").raise();
                new ModelSavedEvent(this, modelIO.filePath()).raise();
                saveResult = true;
            } else {
                saveResult = false;
            }
        }
    }

    Vector getDefaultShapesV() {
        try {
            // Reads the bundled default shapes one line per element, the same form as a parsed
            // "shapes" section. Any failure is reported and yields null.
            BufferedReader in = new BufferedReader(new InputStreamReader
                    (getClass().getResourceAsStream
                            ("/nLogo/resources/system/defaultShapes")));
            Vector ret = new Vector();
            String s;
            while ((s = in.readLine()) != null)
                ret.addElement(s);
            in.close();
            return ret;
        } catch (Exception ex) {
            Exceptions.handle(ex);
            return null;
        }
    }

    boolean save() {
        // Selects the save branch of run(). The result read back is whatever that branch left in
        // saveResult.
        loading = false;
        new ModalProgressTask(nLogo.awt.InterfaceUtils.getFrame(this), this, "Saving...");
        return saveResult;
    }

/// menu stuff

    public void menuSelection(String s) {
        // Open, Models Library, New and Quit share one pattern when the model is dirty. Discard
        // goes ahead, Save goes ahead only if save() returned true, and Cancel or a closed dialog
        // does nothing.
        if (s.equals(OPEN_STRING)) {
            if (dirtyMonitor().dirty()) {
                switch (askIfUserWantsToSaveFirst()) {
                    case DONT_SAVE_OPTION:
                        open();
                        break;
                    case SAVE_OPTION:
                        if (save())
                            open();
                        break;
                }
            } else {
                open();
            }
        } else if (s.equals(SAVE_AS_STRING)) {
            saveAs(true);
            save();
        } else if (s.equals(SAVE_STRING)) {
            saveAs(false);
            save();
        } else if (s.equals(EXAMPLE_STRING)) {
            if (dirtyMonitor().dirty()) {
                switch (askIfUserWantsToSaveFirst()) {
                    case DONT_SAVE_OPTION:
                        example();
                        break;
                    case SAVE_OPTION:
                        if (save())
                            example();
                        break;
                }
            } else {
                example();
            }
        } else if (s.equals(NEW_STRING)) {
            if (dirtyMonitor().dirty()) {
                switch (askIfUserWantsToSaveFirst()) {
                    case DONT_SAVE_OPTION:
                        openExample(NEWMODEL);
                        break;
                    case SAVE_OPTION:
                        if (save())
                            openExample(NEWMODEL);
                        break;
                }
            } else {
                openExample(NEWMODEL);
            }
        } else if (s.equals(IMPORT_WORLD_STRING)) {
            // An import happens only for a path that nLogo.util.File.validName accepts.
            String filePath = importExportDialog("Importing", FileDialog.LOAD);
            if (nLogo.util.File.validName(filePath))
                new OpenWorldEvent(this, filePath).raise();
        } else if (s.equals(EXPORT_WORLD_STRING)) {
            String filePath = importExportDialog("Exporting", FileDialog.SAVE);
            if (nLogo.util.File.validName(filePath))
                new SaveWorldEvent(this, filePath).raise();
        } else if (s.equals(EXPORT_OUTPUT_STRING)) {
            // No path is passed here. Any file choice is left to the event's handlers.
            new SaveOutputEvent(this, null).raise();
        } else if (s.equals(EXPORT_PLOT_STRING)) {
            String filePath = importExportDialog("Exporting", FileDialog.SAVE);
            if (nLogo.util.File.validName(filePath))
            {
                // The plot is left null while only the file path is supplied.
                new SavePlotEvent(this, null, filePath).raise();
            }
        } else if (s.equals(QUIT_STRING)) {
            if (dirtyMonitor().dirty()) {
                switch (askIfUserWantsToSaveFirst()) {
                    case DONT_SAVE_OPTION:
                        quit();
                        break;
                    case SAVE_OPTION:
                        if (save())
                            quit();
                        break;
                }
            } else {
                quit();
            }
        }
    }

    /**
     * Joins the directory and file. For example, "/home/m/" and "w.csv" give "/home/m/w.csv", and
     * a canceled dialog gives null. For LOAD an invalid name also yields null, while SAVE paths
     * are returned unchecked and callers test them.
     */
    private final String importExportDialog(String dialogLabel, int dialogType) {
        String filePath = null;
        Frame top = nLogo.awt.InterfaceUtils.getFrame(this);
        FileDialog dialog = new FileDialog(top, dialogLabel, dialogType);
        dialog.show();
        if (dialog.getFile() != null) {
            if (dialog.getDirectory() == null) {
                filePath = dialog.getFile();
            } else {
                filePath = dialog.getDirectory() + dialog.getFile();
            }
        }
        if (dialogType == FileDialog.LOAD && !nLogo.util.File.validName(filePath))
            return null;
        return filePath;
    }

    public static String choosePlotName(String[] rawPlotNames, Frame frame) {
        // Slot 0 holds "Cancel", so a choice index maps straight into the array.
        String[] plotNames = new String[rawPlotNames.length + 1];
        plotNames[0] = "Cancel";
        // skip the behavior plot
        int j = 1;
        for (int i = 0; i < rawPlotNames.length; i++) {
            // Every plot except the one named "Behavior Plot" is offered.
            if (!rawPlotNames[i].equals("Behavior Plot")) {
                plotNames[j] = rawPlotNames[i];
                j++;
            }
        }
        // drop the slot the skipped behavior plot would leave empty
        plotNames = java.util.Arrays.copyOf(plotNames, j);
        // j == 1 means only "Cancel" was added, so there is nothing to export.
        if (j == 1) {
            String message = "There are no plots to export.";
            String[] options = {"OK"};
            OptionDialog.show(frame, "Export Plot", message, options);
            return null;
        }
        String message = "Which plot would you like to export?";
        int plotnum = OptionDialog.show(frame, "Export Plot", message, plotNames);
        // Cancel (0) or any negative result returns null.
        if (plotnum < 1)
            return null;
        return plotNames[plotnum];
    }

    private final void quit() {
        // Running jobs are asked to stop before the VM exits.
        new RemoveAllJobsEvent(this).raise();
        System.exit(0);
    }

/// component stuff

    public void handleSourceEvent(SourceEvent e) {
        synchronized (this) {
            // A null source() unregisters the raiser. Otherwise the raiser is stored so it can be
            // asked again at save time.
            SourceEventRaiser raiser = (SourceEventRaiser) e.getSource();
            String src = raiser.source();
            if (src == null) {
                sourceComponents.remove(raiser);
            } else {
                // the raiser itself is stored so that source() is asked
                // again when the model is saved
                sourceComponents.put(raiser, raiser);
            }
        }
    }

    public void handleInfoEvent(InfoEvent e) {
        synchronized (this) {
            InfoEventRaiser raiser = (InfoEventRaiser) e.getSource();
            // A null info() unregisters the raiser, the same way source events do.
            String src = raiser.info();
            if (src == null) {
                infoComponents.remove(raiser);
            } else {
                infoComponents.put(raiser, src);
            }
        }
    }

    public void handleAddWidgetEvent(AddWidgetEvent e) {
        synchronized (this) {
            AddWidgetEventRaiser raiser = (AddWidgetEventRaiser) e.getSource();
            // Only Saveable raisers are kept, and each only once. The save loop casts every
            // element to Widget.
            if (raiser instanceof Saveable && !widgetComponents.contains(raiser)) {
                widgetComponents.addElement(raiser);
            }
        }
    }

    public void handleRemoveWidgetEvent(RemoveWidgetEvent e) {
        synchronized (this) {
            RemoveWidgetEventRaiser raiser = (RemoveWidgetEventRaiser) e.getSource();
            if (raiser instanceof Saveable) {
                // removeElement drops only the first match, so the loop repeats until no copy is
                // left.
                while (widgetComponents.contains(raiser))
                {
                    widgetComponents.removeElement(raiser);
                }
            }
        }
    }

    public void handleOpenFileEvent(OpenFileEvent e) {
        OpenFileEventRaiser r = (OpenFileEventRaiser) e.getSource();
        // Unlike open(), this takes the model name from modelIO.modelName() and does not restore
        // the previous path when commonOpen declines.
        String source = modelIO.load(this, r.openFilePath());
        if (source != null) {
            modelName(modelIO.modelName());
            commonOpen(source);
        }
    }

/// menu initialization stuff

    public void addNotify() {
        try {
            super.addNotify();
            // Labels of items that open a dialog get "...", but the command stays the bare
            // constant that menuSelection matches.
            menuName("File");
            addMenuItem(NEW_STRING, NEW_STRING, KeyEvent.VK_N);
            addMenuItem(OPEN_STRING + "...", OPEN_STRING, KeyEvent.VK_O);
            addMenuItem(EXAMPLE_STRING + "...", EXAMPLE_STRING, KeyEvent.VK_M);
            addMenuItem("-", "-", -1);
            addMenuItem(SAVE_STRING, SAVE_STRING, KeyEvent.VK_S);
            addMenuItem(SAVE_AS_STRING + "...", SAVE_AS_STRING, -1);
            addMenuItem("-", "-", -1);
            addMenuItem(EXPORT_WORLD_STRING + "...", EXPORT_WORLD_STRING, -1);
            addMenuItem(EXPORT_PLOT_STRING + "...", EXPORT_PLOT_STRING, -1);
            addMenuItem(EXPORT_OUTPUT_STRING + "...", EXPORT_OUTPUT_STRING, -1);
            addMenuItem("-", "-", -1);
            addMenuItem(IMPORT_WORLD_STRING + "...", IMPORT_WORLD_STRING, -1);
            // Quit is added only when running as an application and the OS name is not "Mac OS X".
            if (isApp && !System.getProperty("os.name").equals("Mac OS X")) {
                addMenuItem("-", "-", -1);
                addMenuItem(QUIT_STRING, QUIT_STRING, KeyEvent.VK_Q);
            }
            // Raised once the menu is built.
            new DirtyUserEvent(this).raise();
        } catch (Exception ex) {
            Exceptions.handle(ex);
        }
    }

    /// miscellaneous

    public void loadSource(String loadedSource) {
        source = loadedSource;
    }

    public String loadSource() {
        return source;
    }

    public void loadInfo(String loadedInfo) {
        info = loadedInfo;
    }

    public String loadInfo() {
        return info;
    }

    /**
     * Wakes the save branch of run(), which is waiting on this object for the list.
     */
    public synchronized void setShapeList(ShapeList l) {
        shapeList = l;
        notifyAll();
    }

    public void LoadWidgets(Vector LoadedWidgets) {
        widget = LoadedWidgets;
    }

    public Vector LoadWidgets() {
        return widget;
    }

    public String modelName() {
        return modelName;
    }

    public void modelName(String modelName) {
        this.modelName = modelName;
    }

    public FileMenu(boolean isApp) {
        super(isApp);
    }
}
