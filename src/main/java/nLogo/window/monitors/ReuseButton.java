/*
 * Icon button that raises a new CreateAMonEvent from the raiser it was built with each time it is
 * pressed.
 */
package nLogo.window.monitors;

import nLogo.awt.IconButton;
import nLogo.event.CreateAMonEvent;
import nLogo.event.CreateAMonEventRaiser;

public class ReuseButton
  extends IconButton
{
  private CreateAMonEventRaiser raiser;
  
  public void action()
  {
    new CreateAMonEvent(raiser).raise();
  }

  public ReuseButton(CreateAMonEventRaiser raiser, String icon_name)
  {
    super(icon_name);
    forever(true);
    this.raiser = raiser;
  }
}
