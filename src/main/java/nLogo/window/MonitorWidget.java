package nLogo.window;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import nLogo.agent.Observer;
import nLogo.awt.Deleteable;
import nLogo.awt.Saveable;
import nLogo.awt.WidgetPanel;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.MoreSourceEventRaiser;
import nLogo.event.NLEUserEventRaiser;
import nLogo.event.PeriodicUpdateEvent;
import nLogo.event.PeriodicUpdateEventHandler;
import nLogo.nvm.JobOwner;
import nLogo.util.UniqueNameGenerator;

/**
 * Shows the value of an observer reporter, evaluated at each periodic update. Saved as a MONITOR
 * block.
 */
public class MonitorWidget extends WidgetPanel
  implements JobOwner, Saveable, Deleteable, EditValueSetEventRaiser, DirtyEventRaiser,
             MoreSourceEventRaiser, PeriodicUpdateEventHandler, NLEUserEventRaiser {
  private Engine nle;
  // the reporter as edited; editFinished compiles it
  private String code = "";
  private int decimalPlaces = 3;

  public MonitorWidget() {
    command(UniqueNameGenerator.newName("MONITOR"));
    agentClass(Observer.class);
  }

  public Engine nle() { return nle; }
  public void nle(Engine nle) { this.nle = nle; }

  public void innerSource(String code) { this.code = code; }

  public int decimalPlaces() { return decimalPlaces; }
  public void decimalPlaces(int decimalPlaces) { this.decimalPlaces = decimalPlaces; }

  public void addNotify() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handlePeriodicUpdateEvent(PeriodicUpdateEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void paint(Graphics g) {
    throw new UnsupportedOperationException("skeleton");
  }

  public Dimension getPreferredSize(Font font) {
    throw new UnsupportedOperationException("skeleton");
  }

  public Dimension getMinimumSize() {
    throw new UnsupportedOperationException("skeleton");
  }

  public Vector propertySet() {
    throw new UnsupportedOperationException("skeleton");
  }

  public String setType() { return "Monitor"; }

  public void editFinished() {
    throw new UnsupportedOperationException("skeleton");
  }

  public String save() {
    throw new UnsupportedOperationException("skeleton");
  }

  public Object load(Vector v) {
    throw new UnsupportedOperationException("skeleton");
  }
}
