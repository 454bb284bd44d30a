package nLogo.window;

import nLogo.awt.Menu;
import nLogo.event.ZoomEventRaiser;

/**
 * Zoom menu: a few fixed zoom factors for the interface (1.0 = normal size), announced with
 * ZoomEvent.
 */
@SuppressWarnings("serial")
public class ZoomMenu
    extends Menu
    implements ZoomEventRaiser
{
  private double zoomFactor = 1.0;

  public double zoomFactor() { return zoomFactor; }

  public void addNotify()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void menuSelection(String id)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public ZoomMenu(boolean isApp)
  {
    super(isApp);
  }
}
