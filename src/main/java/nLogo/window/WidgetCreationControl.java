package nLogo.window;

import nLogo.awt.IconButton;
import nLogo.awt.Widget;
import nLogo.event.CreationContEvent;
import nLogo.event.CreationContEventHandler;
import nLogo.event.CreationContEventRaiser;
import nLogo.event.NLEUserEvent;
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
    super.addNotify();
    new NLEUserEvent(this).raise();
  }

  public void action() {
    selected(foreverOn());
    new CreationContEvent(this).raise();
  }

  /** At most one creation control stays armed. */
  public void handleCreationContEvent(CreationContEvent e) {
    CreationContEventRaiser r = (CreationContEventRaiser) e.getSource();
    if (r != this && r.selected() && selected()) {
      buttonUp(true);
      selected(false);
      new CreationContEvent(this).raise();
    }
  }

  /** A fresh widget of this control's kind, or null. */
  public Widget getWidget() {
    String title = displayName();
    if (title.equals("BUTTON")) return new SaveableButtonWidget();
    if (title.equals("SLIDER")) return new SliderWidget();
    if (title.equals("SWITCH")) return new SwitchWidget();
    if (title.equals("MONITOR")) return new MonitorWidget();
    if (title.equals("TEXTBOX")) return new TextBoxWidget();
    if (title.equals("PLOT")) return nle.graphManager.createUntitledGraph();
    if (title.equals("TI-83+")) return new FUI_TI();
    return null;
  }
}
