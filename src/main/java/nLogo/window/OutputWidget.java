package nLogo.window;

import java.awt.BorderLayout;
import java.awt.FileDialog;

import nLogo.awt.InterfaceUtils;
import nLogo.awt.TextArea;
import nLogo.awt.WidgetPanel;
import nLogo.event.OutputEvent;
import nLogo.event.OutputEventHandler;
import nLogo.event.SaveOutputEvent;
import nLogo.event.SaveOutputEventHandler;
import nLogo.util.Exceptions;
import nLogo.util.File;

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

  /** Appends the text and shows the end. */
  public void handleOutputEvent(OutputEvent e) {
    textArea.append(e.outputObject().toString());
    textArea.setCaretPosition(textArea.getText().length());
  }

  /** Writes the output text to the event's path; without one, asks for it. */
  public void handleSaveOutputEvent(SaveOutputEvent e) {
    String path = e.filePath();
    if (path == null) {
      FileDialog dialog = new FileDialog(InterfaceUtils.getFrame(this), "Export Output", FileDialog.SAVE);
      dialog.setVisible(true);
      if (dialog.getFile() == null) return;
      path = dialog.getDirectory() + dialog.getFile();
    }
    File file = new File(path);
    try {
      file.open(File.FILE_WRITE);
      file.print(textArea.getText());
      file.close(true);
    } catch (Exception ex) { Exceptions.handle(ex); }
  }
}
