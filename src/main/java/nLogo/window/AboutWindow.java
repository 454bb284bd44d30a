/*
 * Non-modal dialog that shows a title image, read-only text loaded from a bundled resource, and
 * labels for the version and build date, the VM, the OS and, outside application mode, the
 * browser, with the last three strings taken from Utils. The constructor builds and lays out every
 * component, then packs the dialog, fixes its size and centers it on the screen. Closing the
 * window hides and disposes it.
 */
package nLogo.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import nLogo.awt.ColumnLayout;
import nLogo.awt.ImagePanel;
import nLogo.awt.InterfaceUtils;
import nLogo.awt.TextArea;
import nLogo.util.Exceptions;
import nLogo.util.Properties;
import nLogo.util.Utils;

/// about window

public class AboutWindow extends Dialog {

  String about = null;

  /**
   * Joins each line of the resource with a trailing newline; on an IOException the error goes to
   * Exceptions.handle and the text area shows an empty string.
   */
  private final String readText() {
    try (InputStream is = getClass().getResourceAsStream("/nLogo/resources/system/_about.txt");
         BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
      StringBuffer abouttext = new StringBuffer();
      while(true) {
        String line = in.readLine();
        if(line == null)
          break;
        else
          abouttext.append(line + "\n");
      }
      return(abouttext.toString());
    }
    catch(IOException ex) {
      Exceptions.handle(ex);
      return("");
    }
  }

  TextArea text = null;
  ImagePanel imagePanel = null;

  public AboutWindow(Frame parent) {
    // False makes the dialog non-modal, so the parent frame stays usable.
    super(parent,false);

    setBackground(Color.lightGray);

    imagePanel = new ImagePanel(getClass().getResource("/nLogo/resources/images/title.gif"));
    text = InterfaceUtils.makeTextArea(15,70,true,false);
    text.setText(readText());
    text.setFont(new Font("Serif",Font.PLAIN,12));
    text.setBackground(Color.white);
    text.setEditable(false);

    Label versionLabel =
      new Label(Properties.version() + " (" + Properties.buildDate() + ")",Label.CENTER);
    versionLabel.setFont(new Font("Serif",Font.BOLD,14));

    Label javaLabel = new Label(Utils.getVMInfoString());
    javaLabel.setFont(new Font("Serif",Font.BOLD,12));

    Label osLabel = new Label(Utils.getOSInfoString());
    osLabel.setFont(new Font("Serif",Font.BOLD,12));

    Label browserLabel = null;
    // Browser info is shown only when Applet.isApp() is false and at least one browser property is
    // set.
    if(!Applet.isApp()) {
      String message = Utils.getBrowserInfoString();
      if(message != null) {
        browserLabel = new Label("browser info: " + message);
        browserLabel.setFont(new Font("Serif",Font.BOLD,12));
      }
    }

    setLayout(new BorderLayout());
    add(text,"Center");
    add(imagePanel,"North");

    Panel labelPanel = new Panel();
    labelPanel.setLayout(new ColumnLayout(0,0.5f));
    labelPanel.add(versionLabel);
    labelPanel.add(javaLabel);
    labelPanel.add(osLabel);
    if(browserLabel != null)
      labelPanel.add(browserLabel);
    add(labelPanel,"South");

    setTitle("About NetLogo");
    // pack must run before the centering code, which reads the packed size.
    pack();
    setResizable(false);

    // center the dialog on the screen
    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the dialog: a 1024-wide screen and a 600-wide dialog give x = (1024 - 600) / 2 =
    // 212.
    setLocation((screenDim.width - getSize().width) / 2,
                (screenDim.height - getSize().height) / 2);

    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          // The dialog is disposed rather than only hidden, so it is not meant to be shown again
          // after closing.
          setVisible(false);
          dispose();
        }
    });
  }

}
