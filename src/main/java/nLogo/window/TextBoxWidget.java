/*
 * A free-text label painted line by line at the top left, saved as a TEXTBOX block. paint and
 * getPreferredSize split the text the same way, taking each newline as a token, so the preferred
 * size matches what is drawn. When an edit ends inside a WidgetResizeControl, the box grows that
 * parent to fit the new text and marks the model dirty.
 */
package nLogo.window;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

import nLogo.awt.Deleteable;
import nLogo.awt.Saveable;
import nLogo.awt.WidgetPanel;
import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.util.Exceptions;
import nLogo.util.File;
import nLogo.window.properties.CodeEditor;
import nLogo.window.properties.PropertyDescription;

/**
 * A label of free text on the interface. Saved as a TEXTBOX block.
 */
public class TextBoxWidget extends WidgetPanel
  implements Saveable, Deleteable, EditValueSetEventRaiser, DirtyEventRaiser {
  private String text = "";

  public String text() { return text; }
  public void text(String text) { this.text = text; }

  /** The lines, top left, in the widget's font. */
  public void paint(Graphics g) {
    g.setFont(getFont());
    g.setColor(getForeground());
    FontMetrics fm = g.getFontMetrics();
    int y = 2 + fm.getAscent();
    // Delimiters are returned as tokens, so each newline moves down one line height and two in a
    // row leave a blank line; empty text draws nothing.
    for (StringTokenizer lines = new StringTokenizer(text, "\n", true); lines.hasMoreTokens(); ) {
      String line = lines.nextToken();
      if (line.equals("\n")) y += fm.getHeight();
      else g.drawString(line, 4, y);
    }
  }

  public Dimension getPreferredSize(Font font) {
    if (font == null) return new Dimension(100, 30);
    FontMetrics fm = getFontMetrics(font);
    // lines starts at 1 and each newline adds one, so "ab\ncd\n" counts three lines, the trailing
    // newline included.
    int width = 0, lines = 1;
    for (StringTokenizer t = new StringTokenizer(text, "\n", true); t.hasMoreTokens(); ) {
      String line = t.nextToken();
      if (line.equals("\n")) lines++;
      else width = Math.max(width, fm.stringWidth(line));
    }
    // Widest line plus 8, no narrower than 40; with a 15-pixel font those three lines need 3 * 15
    // + 6 = 51.
    return new Dimension(Math.max(40, width + 8), lines * fm.getHeight() + 6);
  }

  public Dimension getMinimumSize() { return new Dimension(20, 20); }

  public Vector propertySet() {
    Vector v = new Vector();
    v.addElement(new PropertyDescription("text", "Text", CodeEditor.class, 0, true));
    return v;
  }

  public String setType() { return "Text"; }

  /** The box grows to show all of a longer text. */
  public void editFinished() {
    if (getParent() instanceof WidgetResizeControl) {
      Dimension want = getPreferredSize();
      Dimension have = getSize();
      // Grows the parent by each shortfall and never shrinks it: wanting 120x50 while having
      // 100x60 widens the parent by 20 and keeps its height.
      if (want.width > have.width || want.height > have.height)
        getParent().setSize(getParent().getWidth() + Math.max(0, want.width - have.width),
                            getParent().getHeight() + Math.max(0, want.height - have.height));
    }
    new DirtyEvent(this).raise();
    repaint();
  }

  public String save() {
    try {
      StringBuffer s = new StringBuffer("TEXTBOX\n");
      s.append(InterfaceWidgetContainer.boundsString(this));
      // A null result is written as NIL, which load reads back as empty text.
      String stripped = File.stripLines(text);
      s.append(stripped == null ? "NIL" : stripped).append("\n");
      return s.toString();
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
      return "";
    }
  }

  public Object load(Vector v) {
    try {
      // Needs at least six lines, as the text is at index 5.
      if (v != null && 5 < v.size() && "TEXTBOX".equals(v.elementAt(0))) {
        String stripped = (String) v.elementAt(5);
        text = stripped.equals("NIL") ? "" : File.restoreLines(stripped);
        InterfaceWidgetContainer.sizeFromBounds(this, v);
      }
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
    return this;
  }
}
