package nLogo.window;

import java.awt.BorderLayout;
import java.util.Vector;

import nLogo.agent.World;
import nLogo.awt.ButtonWidget;
import nLogo.awt.CardStack;
import nLogo.awt.MenuBar;
import nLogo.awt.MessageDialog;
import nLogo.awt.WidgetPanel;
import nLogo.command.Command;
import nLogo.event.AddJobEvent;
import nLogo.event.AddJobEventHandler;
import nLogo.event.ComparisonModeEvent;
import nLogo.event.ComparisonModeEventHandler;
import nLogo.event.ComparisonModeEventRaiser;
import nLogo.event.GraphicsModeEvent;
import nLogo.event.GraphicsModeEventHandler;
import nLogo.event.GraphicsModeEventRaiser;
import nLogo.event.LoadBeginEvent;
import nLogo.event.LoadBeginEventHandler;
import nLogo.event.LoadShapesEvent;
import nLogo.event.LoadShapesEventHandler;
import nLogo.event.OpenFileEventRaiser;
import nLogo.event.OpenWorldEvent;
import nLogo.event.OpenWorldEventHandler;
import nLogo.event.RemoveAllJobsEvent;
import nLogo.event.RemoveAllJobsEventHandler;
import nLogo.event.RemoveJobEvent;
import nLogo.event.RemoveJobEventHandler;
import nLogo.event.RemovePrimJobsEvent;
import nLogo.event.RemovePrimJobsEventHandler;
import nLogo.event.SaveOutputEventRaiser;
import nLogo.event.SavePlotEvent;
import nLogo.event.SavePlotEventHandler;
import nLogo.event.SavePlotEventRaiser;
import nLogo.event.SaveShapesEvent;
import nLogo.event.SaveShapesEventHandler;
import nLogo.event.SaveShapesEventRaiser;
import nLogo.event.SaveWorldEvent;
import nLogo.event.SaveWorldEventHandler;
import nLogo.event.SaveWorldEventRaiser;
import nLogo.nvm.Context;
import nLogo.nvm.Job;
import nLogo.nvm.JobManager;
import nLogo.nvm.JobOwner;
import nLogo.nvm.PeriodicUpdater;
import nLogo.shapes.ShapeList;
import nLogo.util.Exceptions;
import nLogo.window.graphing.GraphManager;

/**
 * The hub of the program and the main content panel: holds the world, the job manager, the
 * shapes and graphs, the menus, the tabs (Interface, Procedures, Information) and the hidden
 * helpers (DirtyMonitor, CompilerWindow, PeriodicUpdater). Commands and widgets reach it as
 * "nle".
 */
@SuppressWarnings("serial")
public class Engine
    extends WidgetPanel
    implements GraphicsModeEventRaiser, SaveOutputEventRaiser, SavePlotEventRaiser,
    SaveWorldEventRaiser, OpenFileEventRaiser, AddJobEventHandler, RemoveJobEventHandler,
    RemoveAllJobsEventHandler, RemovePrimJobsEventHandler, ComparisonModeEventHandler,
    GraphicsModeEventHandler, SaveWorldEventHandler, OpenWorldEventHandler, SavePlotEventHandler,
    LoadShapesEventHandler, SaveShapesEventHandler, LoadBeginEventHandler
{
  public final World world = new World();
  public final JobManager jobManager = new JobManager();
  public GraphicsWindow graphicsWindow;    // set by setGraphicsWindow
  public GraphicsPainter graphicsPainter;  // the graphics window's painter
  public final GraphManager graphManager = new GraphManager();
  public final ShapeList shapeList = new ShapeList();  // refilled in place, never replaced
  public final Object compilerLock = new Object();
  public FUI_TI fuiti;
  public volatile boolean foreverButtonStopped = false;
  // set by the experiment hub; its progress dialog shows the world while an experiment runs
  public nLogo.compare.BehaviorSpace behaviorSpace;

  FileMenu fileMenu;
  CompilerWindow compilerWindow;
  final CardStack cardStack = new CardStack();
  final InterfaceTab interfaceTab;
  final ProceduresWindow proceduresWindow = new ProceduresWindow();
  private final InfoWindow infoWindow = new InfoWindow();
  private final PeriodicUpdater periodicUpdater;
  private boolean tabsAdded = false;

  // false while GraphicsModeEvent has switched the view off
  private volatile boolean graphicsOn = true;

  // the last job whose runtime error was reported; its other agents fail in the same pass
  private Job lastErrorJob = null;

  // model file to open after the new model, given to main
  private String openFilePath;

  public String openFilePath() { return openFilePath; }

  public void openFilePath(String path) { openFilePath = path; }

  // called by the InterfaceWidgetContainer that is really displayed
  public void setGraphicsWindow(GraphicsWindow gw)
  {
    graphicsWindow = gw;
    graphicsPainter = gw.painter();
  }

  // shows the world's current state in the view; cheap, any thread
  public void updateDisplay()
  {
    GraphicsWindow gw = graphicsWindow;
    if (world.comparisonMode && behaviorSpace != null)
      behaviorSpace.updateGraphics();
    else if (gw != null && graphicsOn)
      gw.updateDisplay();
  }

  // the job manager removed the last job of owner
  public void ownerFinished(JobOwner owner)
  {
    if (owner instanceof ButtonWidget) {
      ButtonWidget button = (ButtonWidget) owner;
      button.running(false);
      button.buttonUp(true);
    }
  }

  // reports the error without blocking the caller and halts the owner's jobs
  public void runtimeError(Object owner, Context context, Command command, Exception ex)
  {
    try {
      Job job = (context == null || context.job == null) ? null : context.job.findTopJob();
      synchronized (this) {
        if (job != null && job == lastErrorJob)
          return;
        lastErrorJob = job;
      }
      String message;
      if (context != null && command != null)
        message = context.buildRuntimeErrorMessage(command, ex);
      else
        message = ex.getMessage() != null ? ex.getMessage() : ex.toString();
      Applet.showMessage("Runtime Error", message);
      if (owner instanceof JobOwner) {
        final JobOwner jobOwner = (JobOwner) owner;
        jobManager.finishSecondaryJobs(jobOwner);
        // the caller may be the job thread itself, which must not wait for its own jobs
        new Thread("halt " + jobOwner.displayName()) {
          public void run() {
            jobManager.waitForFinishedJobs(jobOwner);
          }
        }.start();
      }
    }
    catch (Exception e) {
      Exceptions.handle(e);
    }
  }

  // adds the tabs, sets up the message dialog and starts the periodic updater, once
  public void addNotify()
  {
    try {
      super.addNotify();
      if (!tabsAdded) {
        tabsAdded = true;
        MessageDialog.init(this);
        Applet.messageDialogReady = true;
        cardStack.addStackComponent("Interface", interfaceTab);
        cardStack.addStackComponent("Procedures", proceduresWindow);
        cardStack.addStackComponent("Information", infoWindow);
        periodicUpdater.running(true);
        validate();
      }
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  // JobManager's waitFor... methods block until the job thread has removed the jobs, so on
  // that thread they run on a helper thread
  private void stopJobs(Runnable stop)
  {
    if (Thread.currentThread() == jobManager)
      new Thread(stop, "stop jobs").start();
    else
      stop.run();
  }

  public void handleAddJobEvent(AddJobEvent e)
  {
    jobManager.addJob((JobOwner) e.getSource());
  }

  // a forever button's loop ends at the end of its current pass, then its jobs finish
  public void handleRemoveJobEvent(RemoveJobEvent e)
  {
    jobManager.stoppingJobs((JobOwner) e.getSource());
  }

  public void handleRemoveAllJobsEvent(RemoveAllJobsEvent e)
  {
    stopJobs(new Runnable() {
      public void run() {
        jobManager.waitForFinishedJobs();
        jobManager.waitForFinishedSecondaryJobs();
      }
    });
  }

  public void handleRemovePrimJobsEvent(RemovePrimJobsEvent e)
  {
    stopJobs(new Runnable() {
      public void run() {
        jobManager.waitForFinishedJobs();
      }
    });
  }

  // a model starts in a world of its own: no turtles, every patch at its defaults
  public void handleLoadBeginEvent(LoadBeginEvent e)
  {
    jobManager.waitForFinishedJobs();
    jobManager.waitForFinishedSecondaryJobs();
    world.clearTurtles();
    world.clearPatches();
  }

  public void handleComparisonModeEvent(ComparisonModeEvent e)
  {
    world.comparisonMode = ((ComparisonModeEventRaiser) e.getSource()).comparisonMode();
  }

  public void handleGraphicsModeEvent(GraphicsModeEvent e)
  {
    graphicsOn = e.graphicsOn();
    if (graphicsOn && graphicsWindow != null)
      graphicsWindow.repaint();
  }

  public void handleSaveWorldEvent(SaveWorldEvent e)
  {
    try (java.io.PrintWriter out = new java.io.PrintWriter(new java.io.FileWriter(e.filePath()))) {
      world.exportWorld(out);
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  // stops every job, reads the world back, then redraws the view
  public void handleOpenWorldEvent(final OpenWorldEvent e)
  {
    stopJobs(new Runnable() {
      public void run() {
        jobManager.waitForFinishedJobs();
        jobManager.waitForFinishedSecondaryJobs();
        try (java.io.FileReader in = new java.io.FileReader(e.filePath())) {
          world.importWorld(in);
        }
        catch (Exception ex) {
          Exceptions.handle(ex);
        }
        updateDisplay();
      }
    });
  }

  // a null plot name (File > Export Plot) asks the user for one
  public void handleSavePlotEvent(SavePlotEvent e)
  {
    String name = e.plotName();
    if (name == null)
      name = FileMenu.choosePlotName(graphManager.getGraphNames(),
                                     nLogo.awt.InterfaceUtils.getFrame(this));
    if (name == null || graphManager.getGraph(name) == null)
      return;
    try (java.io.PrintWriter out = new java.io.PrintWriter(new java.io.FileWriter(e.filePath()))) {
      graphManager.getGraph(name).export(out);
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public void handleLoadShapesEvent(LoadShapesEvent e)
  {
    Vector shapes = e.shapes();
    if (shapes == null || shapes.isEmpty())
      return;
    shapeList.setShapes(shapes);
    world.setupBreedShapes();
    world.markAllPatchesDirty();
    if (graphicsPainter != null && graphicsPainter.turtleDrawer != null)
      graphicsPainter.turtleDrawer.resetCache(true);
  }

  // must answer synchronously: FileMenu waits for setShapeList
  public void handleSaveShapesEvent(SaveShapesEvent e)
  {
    ((SaveShapesEventRaiser) e.getSource()).setShapeList(shapeList);
  }

  // builds the menus, the tabs and the hidden helpers and starts the job manager
  public Engine()
  {
    boolean isApp = Applet.isApp();
    setLayout(new BorderLayout());
    jobManager.nle(this);
    jobManager.setDaemon(true);
    jobManager.start();
    // the hidden helpers come first: the menus and tabs announce themselves to them
    add(new DirtyMonitor(), BorderLayout.SOUTH);
    compilerWindow = new CompilerWindow(this);
    add(compilerWindow, BorderLayout.SOUTH);
    periodicUpdater = new PeriodicUpdater(this);
    periodicUpdater.setVisible(false);
    add(periodicUpdater, BorderLayout.SOUTH);
    MenuBar menuBar = new MenuBar(isApp);
    fileMenu = new FileMenu(isApp);
    menuBar.add(fileMenu);
    menuBar.add(new EditMenu(isApp));
    menuBar.add(new ToolsMenu(isApp, this));
    menuBar.add(new ZoomMenu(isApp));
    menuBar.add(new HelpMenu(isApp));
    add(menuBar, BorderLayout.NORTH);
    add(cardStack, BorderLayout.CENTER);
    interfaceTab = new InterfaceTab(this);
  }
}
