package nLogo.window;

import java.awt.BorderLayout;

import nLogo.awt.InterfaceUtils;
import nLogo.awt.TextArea;
import nLogo.awt.WidgetPanel;
import nLogo.event.OutputEvent;
import nLogo.event.OutputEventHandler;
import nLogo.event.SaveOutputEvent;
import nLogo.event.SaveOutputEventHandler;

/**
 * The command center's read-only output area. Not saved with the model.
 */
public class OutputWidget extends WidgetPanel
  implements OutputEventHandler, SaveOutputEventHandler {
  private final TextArea textArea;

  public OutputWidget() {
    setLayout(new BorderLayout());
    textArea = InterfaceUtils.makeTextArea(true, true);
    textArea.setEditable(false);
    add(textArea, BorderLayout.CENTER);
  }

  public void clearOutput() {
    textArea.setText("");
  }

  public void handleOutputEvent(OutputEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleSaveOutputEvent(SaveOutputEvent e) {
    throw new UnsupportedOperationException("skeleton");
  }
}
