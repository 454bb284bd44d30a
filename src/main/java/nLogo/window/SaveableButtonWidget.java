package nLogo.window;

import java.util.Vector;

import nLogo.agent.Observer;
import nLogo.awt.ButtonWidget;
import nLogo.awt.Deleteable;
import nLogo.awt.Saveable;
import nLogo.event.AddJobEventRaiser;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.MoreSourceEventRaiser;
import nLogo.event.RemoveJobEventRaiser;
import nLogo.nvm.JobOwner;
import nLogo.util.UniqueNameGenerator;

/**
 * An interface button that runs its code once or forever as observer, turtles or patches.
 * Saved as a BUTTON block.
 */
public class SaveableButtonWidget extends ButtonWidget
  implements JobOwner, Saveable, Deleteable, EditValueSetEventRaiser, DirtyEventRaiser,
             MoreSourceEventRaiser, AddJobEventRaiser, RemoveJobEventRaiser {
  // the code as edited; editFinished compiles it
  private String code = "";

  public SaveableButtonWidget() {
    command(UniqueNameGenerator.newName("BUTTON"));
    agentClass(Observer.class);
  }

  public void action() {
    throw new UnsupportedOperationException("skeleton");
  }

  /** The stored name, or the code when the name is blank. */
  public String displayName() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void innerSource(String code) { this.code = code; }

  public Vector propertySet() {
    throw new UnsupportedOperationException("skeleton");
  }

  public String setType() { return "Button"; }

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
