package nLogo.compare;

import nLogo.util.Exceptions;
import nLogo.window.SaveableButtonWidget;

/**
 * Runs every run of an experiment on its own thread, while the caller shows the modal progress
 * dialog.
 */
class BehaviorSpaceEngine
    extends Thread
{
  private final SetupPanel panel;
  private final SaveableButtonWidget setupButton;  // may be null
  private final SaveableButtonWidget foreverButton;
  private final String metric;
  private final String exitCondition;

  // waits (at most 5 s) for the modal progress dialog first: an early abort hides it, and a
  // hide before the show would leave it up
  public void run()
  {
    try {
      for (int i = 0; i < 100 && !panel.behaviorSpace.progressDialog.isShowing(); i++)
        Thread.sleep(50);
      panel.runJobs(setupButton, foreverButton, metric, exitCondition);
    }
    catch (InterruptedException ex) {
      Exceptions.handle(ex);
    }
  }

  BehaviorSpaceEngine(SetupPanel panel, SaveableButtonWidget setupButton,
                      SaveableButtonWidget foreverButton, String metric, String exitCondition)
  {
    super("BehaviorSpaceEngine");
    this.panel = panel;
    this.setupButton = setupButton;
    this.foreverButton = foreverButton;
    this.metric = metric;
    this.exitCondition = exitCondition;
    setDaemon(true);
  }
}
