package nLogo.window.cc;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import nLogo.awt.WidgetPanel;

/**
 * Small arrow button; a click pops up the command history (newest first) and "Clear History".
 */
public class HistoryPrompt extends WidgetPanel {
  private final ExecutionListManager manager;

  public HistoryPrompt(ExecutionListManager manager) {
    this.manager = manager;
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
