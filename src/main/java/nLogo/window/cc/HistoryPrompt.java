/*
 * Builds a fresh popup menu from the manager's history on every press, so the menu always shows
 * the list as it is at that moment. Choosing an entry hands its ExecutionString back to the
 * manager, and the last item asks the manager to clear the list.
 */
package nLogo.window.cc;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import nLogo.awt.WidgetPanel;

/**
 * Small arrow button; a click pops up the command history (newest first) and "Clear History".
 */
public class HistoryPrompt extends WidgetPanel {
  private final ExecutionListManager manager;
  private PopupMenu popup = null;

  public HistoryPrompt(ExecutionListManager manager) {
    this.manager = manager;
  }

  public void mousePressed(java.awt.event.MouseEvent e) {
    // The previous popup is removed before a new one is added, so repeated presses do not pile up
    // popups on the panel.
    if (popup != null) remove(popup);
    popup = new PopupMenu();
    Vector list = manager.getExecutionList();
    // An empty history still gets a visible menu: one disabled item, then the separator and the
    // clear item.
    if (list.isEmpty()) {
      MenuItem none = new MenuItem("No History");
      none.setEnabled(false);
      popup.add(none);
    }
    for (int i = 0; i < list.size(); i++) {
      // es is final so that each item's listener keeps its own entry.
      final ExecutionString es = (ExecutionString) list.elementAt(i);
      MenuItem item = new MenuItem(es.toString());
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) { manager.setExecutionString(es); }
      });
      popup.add(item);
    }
    popup.addSeparator();
    MenuItem clear = new MenuItem("Clear History");
    clear.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) { manager.clearList(); }
    });
    popup.add(clear);
    add(popup);
    // Shown just below the button.
    popup.show(this, 0, getSize().height);
  }

  /** A downward triangle. */
  public void paint(Graphics g) {
    Dimension d = getSize();
    // Worked example for a 14 by 14 button: w is 10, x is 2 and y is 4, so the triangle's apex
    // lands at (7, 9).
    int w = Math.min(d.width, d.height) - 4;
    int x = (d.width - w) / 2;
    int y = (d.height - w / 2) / 2;
    g.setColor(getForeground());
    g.fillPolygon(new int[] { x, x + w, x + w / 2 }, new int[] { y, y, y + w / 2 }, 3);
  }

  public Dimension getPreferredSize(Font font) {
    return new Dimension(14, 14);
  }
}
