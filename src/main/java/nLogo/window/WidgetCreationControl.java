package nLogo.window;

import nLogo.awt.IconButton;
import nLogo.awt.Widget;
import nLogo.event.CreationContEvent;
import nLogo.event.CreationContEventHandler;
import nLogo.event.CreationContEventRaiser;
import nLogo.event.NLEUserEventRaiser;

/**
 * Latching toolbar button that arms widget creation: while it is selected, each click on the
 * interface creates getWidget(). Its title picks the kind (BUTTON, SLIDER, SWITCH, MONITOR, PLOT,
 * TEXTBOX, TI-83+).
 */
public class WidgetCreationControl extends IconButton
  implements CreationContEventRaiser, CreationContEventHandler, NLEUserEventRaiser {
  private Engine nle;

  public WidgetCreationControl(String title, String iconPath) {
    super(iconPath);
    displayName(title);
    forever(true);
  }

  public Engine nle() { return nle; }
  public void nle(Engine nle) { this.nle = nle; }

  public void addNotify() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void action() {
    selected(foreverOn());
    new CreationContEvent(this).raise();
  }

  /** At most one creation control stays armed. */
  public void handleCreationContEvent(CreationContEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  /** A fresh widget of this control's kind, or null. */
  public Widget getWidget() {
    throw new UnsupportedOperationException("skeleton");
  }
}
