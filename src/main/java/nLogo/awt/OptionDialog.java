/*
 * Asks the user to pick one of several labelled buttons in a modal dialog. The static show call
 * blocks until the dialog closes and then returns the chosen index. Choices pass through a static
 * field that show resets to -1 before building the dialog, so closing the window without a choice
 * yields -1.
 */
package nLogo.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * OptionDialog is a general purpose user dialog that handles
 * multiple user options. Return value is an integer corresponding to the
 * array index of user selection, i.e. 0 for the first option, 1
 * for the second, etc. Return -1 only if dialog disposed in some other
 * way.
 */

public class OptionDialog extends Dialog
{
  /**
   * Static, so it is shared by every dialog; it holds a choice only until the blocking show call
   * returns it.
   */
  private static int result;
  private int width;

  public static int show(Component owner,
  			 String title,
  			 String message,
  			 String []options) {
    return show(owner, title, message, options, 300);
  }

  public static int show(Component owner,
  			 String title,
  			 String message,
  			 String []options,
			 int width) {
    result = -1;
    // The constructor's call to show blocks because the dialog is modal, so result has been set by
    // the time this returns. With options {"Yes","No"}, clicking No returns 1.
    new OptionDialog(InterfaceUtils.getFrame(owner),
    					   title,
    					   message,
    					   options,
					   width);
    return result;
  }

  public Insets getInsets() {
    Insets insets = super.getInsets();
    return
      new Insets(insets.top + 3, insets.left + 5,
		 insets.bottom, insets.right + 5);
  }

  private OptionDialog(java.awt.Frame parent, String title, String message,
                       String[] options, int width) {

    super(parent, title, true);
    this.width = width;


    // Closing the window leaves result at -1.
    this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e)
        { setVisible(false); dispose();}
    });

    setBackground(Color.lightGray);
    setLayout(new BorderLayout());
    add(new TextView(message, width), "Center");
    Panel buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    add(buttonPanel, "South");
    Button button = null;
    for(int i = 0; i < options.length; i++) {
      // The loop variable cannot be captured directly, so a final copy fixes each button's index.
      final int iFinal = i;
      button = new Button(options[i]);
      button.addActionListener(
        new ActionListener() {
            public final void actionPerformed(ActionEvent e)
            { result = iFinal; setVisible(false); dispose();}
        });
      buttonPanel.add(button);
    }
    pack();
    setResizable(false);
    if (parent != null) {
      setLocation(
        parent.getLocation().x
        	+ parent.getSize().width / 2
        	- getPreferredSize().width / 2,
        parent.getLocation().y
        	+ parent.getSize().height / 2
        	- getPreferredSize().height / 2  );
    }
    else {
      Dimension screenDim = Toolkit.getDefaultToolkit().
        getScreenSize();
      setLocation(
        (screenDim.width - getPreferredSize().width) / 2,
        (screenDim.height - getPreferredSize().height) / 2);
    }
    // Focus goes to the last button. With an empty options array no button exists and focus is not
    // set.
    if (button != null) InterfaceUtils.setInitialFocusWorkaround(this, button);
    show();
  }
}
