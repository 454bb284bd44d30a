package nLogo.window;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import nLogo.awt.Deleteable;
import nLogo.awt.Saveable;
import nLogo.awt.WidgetPanel;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;

/**
 * A label of free text on the interface. Saved as a TEXTBOX block.
 */
public class TextBoxWidget extends WidgetPanel
  implements Saveable, Deleteable, EditValueSetEventRaiser, DirtyEventRaiser {
  private String text = "";

  public String text() { return text; }
  public void text(String text) { this.text = text; }

  public void paint(Graphics g) {
    throw new UnsupportedOperationException("skeleton");
  }

  public Dimension getPreferredSize(Font font) {
    throw new UnsupportedOperationException("skeleton");
  }

  public Vector propertySet() {
    throw new UnsupportedOperationException("skeleton");
  }

  public String setType() { return "Text"; }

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
