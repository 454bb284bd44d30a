package nLogo.compare;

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

  public void run()
  {
    throw new UnsupportedOperationException("skeleton");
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
