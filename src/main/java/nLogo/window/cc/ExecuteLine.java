package nLogo.window.cc;

import java.awt.BorderLayout;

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

  public void handleOverflowEvent(OverflowEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }
}
