package nLogo.window.cc;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import nLogo.awt.WidgetPanel;
import nLogo.event.CycleCCEvent;
import nLogo.event.CycleCCEventRaiser;

/**
 * Shows O>, T> or P> for the agent type of the command line. A click cycles it (CycleCCEvent).
 */
public class LinePrompt extends WidgetPanel implements CycleCCEventRaiser {
  private int agentType = 0;

  public int agentType() { return agentType; }

  public void agentType(int agentType) {
    this.agentType = agentType;
    repaint();
  }

  public void mousePressed(java.awt.event.MouseEvent e) {
    new CycleCCEvent(this).raise();
  }

  static String prompt(int agentType) {
    return agentType == 1 ? "T>" : agentType == 2 ? "P>" : "O>";
  }

  // the baseline of the command line's text beside it
  public void paint(Graphics g) {
    g.setColor(getForeground());
    g.drawString(prompt(agentType), 2, 3 + g.getFontMetrics().getMaxAscent());
  }

  /** As high as the command line. */
  public Dimension getPreferredSize(Font font) {
    if (font == null) return new Dimension(20, 20);
    FontMetrics fm = getFontMetrics(font);
    return new Dimension(fm.stringWidth("O>") + 4, fm.getMaxAscent() + fm.getMaxDescent() + 6);
  }
}
