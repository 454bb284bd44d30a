/*
 * Builds a modal Models Library dialog from the entries Samples.getModels() returns. The list
 * shows one indented line per entry; selecting a model fills the information text and a preview
 * image, and Open or a double-click reads the model's text. open() returns only after the dialog
 * closes, handing back that text or null, and modelName is set from the entry that was read.
 */
package nLogo.window.sampledialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import nLogo.awt.ImagePanel;
import nLogo.awt.InterfaceUtils;
import nLogo.util.ArrayList;
import nLogo.util.Exceptions;
import nLogo.window.Applet;
import nLogo.window.FileMenu;

/**
 * The Models Library: a modal dialog listing the models by folder, showing the selected
 * model's information and preview, and opening it.
 */
@SuppressWarnings("serial")
public class ExamplesDialog
    extends Dialog
{
  // name of the model last opened through open(), without ".nlogo"
  public static String modelName;

  // the chosen model's text, or null on cancel
  public static String open(FileMenu menu)
  {
    Frame frame = InterfaceUtils.getFrame(menu);
    // The constructor shows the dialog modally, so it returns only after the user opens a model or
    // closes the dialog.
    ExamplesDialog dialog = new ExamplesDialog(frame, Samples.getModels(frame, Applet.isApp()));
    // Null when the dialog closed before any model was read.
    return dialog.source;
  }

  // a leading "/" means a class-path resource, anything else a URL
  public static String getModelSource(String path) throws IOException
  {
    return Samples.getModelSource(path);
  }

  /**
   * Entry i here is line i of the list, which selected() relies on.
   */
  private final ArrayList models;
  private final List list = new List(20, false);
  private final TextArea infoArea = new TextArea("", 20, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);
  private final Panel previewPanel = new Panel(new BorderLayout());
  private final Button openButton = new Button("Open");
  private String source = null;

  // one list line per entry, indented by depth; modal: returns when closed
  private ExamplesDialog(Frame owner, ArrayList models)
  {
    super(owner, "Models Library", true);
    this.models = models;
    setBackground(Color.lightGray);
    setLayout(new BorderLayout());
    for (int i = 0; i < models.size(); i++)
    {
      ModelInfo info = (ModelInfo) models.elementAt(i);
      StringBuffer line = new StringBuffer();
      // Four spaces per level: a folder named Sample at depth 2 shows as eight spaces followed by
      // "Sample/".
      for (int j = 0; j < info.depth; j++)
        line.append("    ");
      line.append(info.name);
      if (info.isFolder)
        line.append("/");
      list.add(line.toString());
    }
    list.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e)
        { select(); }
      });
    // double-click
    list.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        { openSelected(); }
      });
    add(list, BorderLayout.WEST);
    infoArea.setEditable(false);
    Panel right = new Panel(new BorderLayout());
    right.add(previewPanel, BorderLayout.NORTH);
    right.add(infoArea, BorderLayout.CENTER);
    add(right, BorderLayout.CENTER);

    Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
    Button cancel = new Button("Cancel");
    cancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        { dispose(); }
      });
    openButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        { openSelected(); }
      });
    // select() enables it only while a model, not a folder, is selected.
    openButton.setEnabled(false);
    buttons.add(cancel);
    buttons.add(openButton);
    add(buttons, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e)
        { dispose(); }
      });
    pack();
    if (owner != null)
      setLocationRelativeTo(owner);
    setVisible(true);
  }

  private ModelInfo selected()
  {
    int i = list.getSelectedIndex();
    return i < 0 ? null : (ModelInfo) models.elementAt(i);
  }

  // shows the selected model's information and preview; folders show nothing
  private void select()
  {
    ModelInfo info = selected();
    boolean isModel = info != null && !info.isFolder;
    openButton.setEnabled(isModel);
    // The old preview is dropped on every selection change, folders included.
    previewPanel.removeAll();
    String text = "";
    if (isModel)
    {
      try
      {
        text = Samples.getInfoWindow(info.url);
      }
      catch (Exception ex)
      {
        // a model without an information section
        text = "";
      }
      URL image = imageURL(info.url);
      if (image != null)
        previewPanel.add(new ImagePanel(image), BorderLayout.CENTER);
    }
    infoArea.setText(text);
    // Scrolls the information back to its top for each new selection.
    infoArea.setCaretPosition(0);
    // Lays the dialog out again so a newly added preview shows.
    validate();
  }

  // the preview next to the model, or null if there is none
  private static URL imageURL(URL model)
  {
    // Opens and closes a stream only to check that the image can be read; a bad URL string throws
    // MalformedURLException, which is an IOException, so it also yields null.
    try
    {
      URL url = new URL(Samples.getImageURL(model));
      InputStream in = url.openStream();
      in.close();
      return url;
    }
    catch (IOException ex)
    {
      return null;
    }
  }

  private void openSelected()
  {
    ModelInfo info = selected();
    // Nothing happens for a folder or an empty selection.
    if (info == null || info.isFolder)
      return;
    try
    {
      source = Samples.getModelSource(info.url.toString());
      // Set only after the read succeeds, so a failed read leaves source null and the dialog open.
      modelName = info.name;
      dispose();
    }
    catch (Exception ex)
    {
      // The failure is reported, and the user can pick another model.
      Exceptions.handle(ex);
    }
  }
}
