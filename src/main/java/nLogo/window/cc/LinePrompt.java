package nLogo.window.cc;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import nLogo.awt.WidgetPanel;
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
    throw new UnsupportedOperationException("skeleton");
  }

  public void paint(Graphics g) {
    throw new UnsupportedOperationException("skeleton");
  }

  public Dimension getPreferredSize(Font font) {
    throw new UnsupportedOperationException("skeleton");
  }
}
