/*
 * Runs a background thread that raises a PeriodicUpdateEvent every 500 ms while the running flag
 * is set, holding the engine's compiler lock during each raise. Load events toggle the loading
 * flag, and raising is skipped while a load is in progress, when the world has no model, or in
 * comparison mode.
 */
package nLogo.nvm;

import nLogo.awt.WidgetContainer;
import nLogo.event.AfterLoadEvent;
import nLogo.event.AfterLoadEventHandler;
import nLogo.event.BeforeLoadEvent;
import nLogo.event.BeforeLoadEventHandler;
import nLogo.event.PeriodicUpdateEvent;
import nLogo.event.PeriodicUpdateEventRaiser;
import nLogo.util.Exceptions;
import nLogo.window.Engine;

public class PeriodicUpdater
    extends WidgetContainer
    implements Runnable, PeriodicUpdateEventRaiser,
    BeforeLoadEventHandler, AfterLoadEventHandler {

  protected Engine nle = null;

  private Thread thread;
  private volatile boolean running = false;
  /**
   * Starts true, so no update is raised until the first AfterLoadEvent clears it.
   */
  private volatile boolean loading = true;

  public boolean running() {
    return running;
  }

  public void running(boolean running) {
    this.running = running;
    // Setting false does not stop the thread at once; the loop exits after its current 500 ms
    // sleep. A Thread can be started only once, so true should be passed a single time.
    if(running) thread.start();
  }

  public void run() {
    try {
      while(running()) {
        if(!loading && nle.world.model() != null && !nle.world.comparisonMode) {
            synchronized(nle.compilerLock) {
            new PeriodicUpdateEvent(this).raise();
          }
        }
        Thread.sleep(500);
      }
    } catch(InterruptedException ex) {}
    catch(Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public void handleBeforeLoadEvent(BeforeLoadEvent e) {
    loading = true;
  }

  public void handleAfterLoadEvent(AfterLoadEvent e) {
    loading = false;
  }

  public PeriodicUpdater(Engine nle) {
    this.nle = nle;
    thread = new Thread(this, "nLogo.nvm.PeriodicUpdater");
  }
}
