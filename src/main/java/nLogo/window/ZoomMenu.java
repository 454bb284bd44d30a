package nLogo.window;

import nLogo.awt.Menu;
import nLogo.event.ZoomEvent;
import nLogo.event.ZoomEventRaiser;
import nLogo.util.Exceptions;

/**
 * Zoom menu: a few fixed zoom factors for the interface (1.0 = normal size), announced with
 * ZoomEvent.
 */
@SuppressWarnings("serial")
public class ZoomMenu
    extends Menu
    implements ZoomEventRaiser
{
  // the item ids are the factors
  private static final String[] FACTORS = { "0.5", "0.75", "1.0", "1.25", "1.5", "2.0" };

  private double zoomFactor = 1.0;

  public double zoomFactor() { return zoomFactor; }

  public void addNotify()
  {
    try {
      super.addNotify();
      menuName("Zoom");
      for (int i = 0; i < FACTORS.length; i++) {
        int percent = (int) Math.round(Double.parseDouble(FACTORS[i]) * 100);
        addMenuItem(percent == 100 ? "Normal Size (100%)" : percent + "%", FACTORS[i], -1);
      }
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public void menuSelection(String id)
  {
    zoomFactor = Double.parseDouble(id);
    new ZoomEvent(this).raise();
  }

  public ZoomMenu(boolean isApp)
  {
    super(isApp);
  }
}
