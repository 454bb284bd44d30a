package nLogo.window;

import nLogo.agent.World;
import nLogo.awt.WidgetPanel;
import nLogo.command.Command;
import nLogo.event.AddJobEvent;
import nLogo.event.AddJobEventHandler;
import nLogo.event.ComparisonModeEvent;
import nLogo.event.ComparisonModeEventHandler;
import nLogo.event.GraphicsModeEvent;
import nLogo.event.GraphicsModeEventHandler;
import nLogo.event.GraphicsModeEventRaiser;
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
import nLogo.event.SaveWorldEvent;
import nLogo.event.SaveWorldEventHandler;
import nLogo.event.SaveWorldEventRaiser;
import nLogo.nvm.Context;
import nLogo.nvm.JobManager;
import nLogo.nvm.JobOwner;
import nLogo.shapes.ShapeList;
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
    LoadShapesEventHandler, SaveShapesEventHandler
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

  FileMenu fileMenu;
  CompilerWindow compilerWindow;

  // model file to open after the new model, given to main
  private String openFilePath;

  public String openFilePath() { return openFilePath; }

  public void openFilePath(String path) { openFilePath = path; }

  // called by the InterfaceWidgetContainer that is really displayed
  public void setGraphicsWindow(GraphicsWindow gw)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // shows the world's current state in the view; cheap, any thread
  public void updateDisplay()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // the job manager removed the last job of owner
  public void ownerFinished(JobOwner owner)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // reports the error without blocking the caller and halts the owner's jobs
  public void runtimeError(Object owner, Context context, Command command, Exception ex)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // adds the tabs, sets up the message dialog and starts the periodic updater, once
  public void addNotify()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleAddJobEvent(AddJobEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleRemoveJobEvent(RemoveJobEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleRemoveAllJobsEvent(RemoveAllJobsEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleRemovePrimJobsEvent(RemovePrimJobsEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleComparisonModeEvent(ComparisonModeEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleGraphicsModeEvent(GraphicsModeEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleSaveWorldEvent(SaveWorldEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleOpenWorldEvent(OpenWorldEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleSavePlotEvent(SavePlotEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleLoadShapesEvent(LoadShapesEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // must answer synchronously: FileMenu waits for setShapeList
  public void handleSaveShapesEvent(SaveShapesEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // builds the menus, the tabs and the hidden helpers and starts the job manager
  public Engine()
  {
    throw new UnsupportedOperationException("skeleton");
  }
}
