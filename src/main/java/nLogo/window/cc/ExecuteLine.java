package nLogo.window.cc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import nLogo.awt.WidgetPanel;
import nLogo.event.OverflowEvent;
import nLogo.event.OverflowEventHandler;

/**
 * The command center's input line. Enter in its text line (an OverflowEvent) runs the buffer.
 */
public class ExecuteLine extends WidgetPanel
  implements ExecutionBuffer, OverflowEventHandler {
  private final ExecutionListManager manager;
  private final ScrollingTextLine stl = new ScrollingTextLine();

  public ExecuteLine(ExecutionListManager manager) {
    this.manager = manager;
    setLayout(new BorderLayout());
    add(stl, BorderLayout.CENTER);
  }

  public String getCurrentBuffer() {
    String s = stl.text();
    return s == null ? "" : s;
  }

  /** Leaves the cursor at the end. */
  public void setBuffer(String buffer) {
    stl.text("");
    stl.append(buffer);
  }

  public void clearBuffer() { stl.text(""); }

  public void requestFocus() { stl.requestFocus(); }

  /** One text row high; the scroll pane alone would ask for far more. */
  public Dimension getPreferredSize(Font font) {
    if (font == null) return new Dimension(100, 20);
    FontMetrics fm = getFontMetrics(font);
    return new Dimension(100, fm.getMaxAscent() + fm.getMaxDescent() + 6);
  }

  /**
   * Only a line break in this component's own text line runs the buffer; the overflow text after
   * the break is dropped.
   */
  public void handleOverflowEvent(OverflowEvent e) {
    for (Component c = (Component) e.getSource(); c != null; c = c.getParent()) {
      if (c == this) {
        manager.executeCurrentBuffer();
        return;
      }
    }
  }
}
