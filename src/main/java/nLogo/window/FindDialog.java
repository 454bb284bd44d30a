package nLogo.window;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import nLogo.awt.FindSupporter;
import nLogo.awt.InterfaceUtils;

/**
 * Non-modal search dialog for a FindSupporter: Next searches down from
 * getStartFindPosDown(), Previous up from getStartFindPosUp(); a hit is selected in the target.
 * The search ignores case and wraps around once.
 */
public class FindDialog extends Dialog implements ActionListener {
  private final FindSupporter target;
  private final TextField field = new TextField(20);
  private final Button next = new Button("Next");
  private final Button previous = new Button("Previous");

  public FindDialog(FindSupporter target) {
    super(InterfaceUtils.getFrame((Component) target), "Find", false);
    this.target = target;
    setLayout(new FlowLayout());
    add(field);
    add(next);
    add(previous);
    field.addActionListener(this);
    next.addActionListener(this);
    previous.addActionListener(this);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { setVisible(false); }
    });
    pack();
  }

  /** Shows the dialog with the focus in its text field. */
  public void find() {
    setLocationRelativeTo((Component) target);
    setVisible(true);
    field.selectAll();
    field.requestFocus();
  }

  /** Searches down again for the last string; without one, acts as find(). */
  public void findAgain() {
    if (field.getText().length() == 0) find();
    else search(true);
  }

  // Enter in the field and Next search down; Previous searches up.
  public void actionPerformed(ActionEvent e) {
    if (field.getText().length() > 0) search(e.getSource() != previous);
  }

  private void search(boolean down) {
    String text = target.getText().toLowerCase();
    String s = field.getText().toLowerCase();
    int i;
    if (down) {
      i = text.indexOf(s, target.getStartFindPosDown());
      if (i < 0) i = text.indexOf(s);
    }
    else {
      i = text.lastIndexOf(s, target.getStartFindPosUp());
      if (i < 0) i = text.lastIndexOf(s);
    }
    if (i < 0) Toolkit.getDefaultToolkit().beep();
    else target.select(i, i + s.length());
  }
}
