/*
 * Wraps a single TextLine editor in a ScrollPane that never shows scrollbars, and forwards text
 * get, set, append and insert to it. The pane declares key, mouse and show-point events as both
 * contained and excluded, and handles them itself. Up and down keys become GoBack and GoForward
 * events, the kind RCCWidget's handlers use to step through history. Other keys update the
 * selection anchor. Mouse drags move the cursor, and show-point events scroll horizontally to keep
 * the caret's point visible.
 */
package nLogo.window.cc;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.ScrollPane;
import java.util.Vector;

import nLogo.event.CompilerEvent;
import nLogo.event.CompilerEventHandler;
import nLogo.event.CompilerEventRaiser;
import nLogo.event.EventContainer;
import nLogo.event.EventExcluder;
import nLogo.event.GoBackEvent;
import nLogo.event.GoBackEventRaiser;
import nLogo.event.GoForwardEvent;
import nLogo.event.GoForwardEventRaiser;
import nLogo.event.KeyEvent;
import nLogo.event.KeyEventHandler;
import nLogo.event.KeyEventRaiser;
import nLogo.event.MouseEvent;
import nLogo.event.MouseEventHandler;
import nLogo.event.MouseEventRaiser;
import nLogo.event.ShowPointEvent;
import nLogo.event.ShowPointEventHandler;
import nLogo.event.ShowPointEventRaiser;
import nLogo.util.Exceptions;
import nLogo.window.ProceduresWindow;

public class ScrollingTextLine
		extends ScrollPane
		implements EventContainer, EventExcluder, GoForwardEventRaiser, GoBackEventRaiser,
		KeyEventHandler, MouseEventHandler, CompilerEventHandler, ShowPointEventHandler {
	private TextLine textLine = new TextLine();

	public String toString() {
		return text();
	}

	public void text(String text) {
		try {
			textLine.text(text);
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
	}

	public String text() {
		try {
			return textLine.text();
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
		return "";
	}

	public void append(String text) {
		textLine.append(text);
	}

	public void insert(String text) {
		textLine.insert(text);
	}

	public void addNotify() {
		try {
			// Clearing children first keeps textLine from being added twice when addNotify runs
			// again.
			removeAll();
			super.addNotify();
			eventsContained().addElement(KeyEvent.class);
			eventsContained().addElement(MouseEvent.class);
			eventsContained().addElement(ShowPointEvent.class);
			eventsExcluded().addElement(KeyEvent.class);
			eventsExcluded().addElement(MouseEvent.class);
			eventsExcluded().addElement(ShowPointEvent.class);
			add(textLine);
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
	}

	public void requestFocus() {
		textLine.requestFocus();
	}

	public void handleMouseEvent(MouseEvent e) {
		try {
			MouseEventRaiser r = (MouseEventRaiser) e.getSource();
			if (r instanceof TextLine) {
				TextLine t = (TextLine) r;
				java.awt.event.MouseEvent mouseEvent = r.mouseEvent();
				if (mouseEvent != null) {
					Point p = mouseEvent.getPoint();
					switch (r.mouseEvent().getID()) {
						// A release resets the modifier state. A drag moves the cursor to the
						// character under the mouse x and repaints at once with a fresh Graphics,
						// which is disposed afterwards.
						case java.awt.event.MouseEvent.MOUSE_RELEASED:
							t.resetModifiers();
							break;
						case java.awt.event.MouseEvent.MOUSE_DRAGGED:
							t.cursorPos(t.offsetInBuffer(p.x));
							Graphics g = t.getGraphics();
							if (g != null) {
								t.update(g);
								g.dispose();
							}
							break;
					}
				}
			}
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
	}

	public void handleKeyEvent(KeyEvent e) {
		KeyEventRaiser r = (KeyEventRaiser) e.getSource();
		switch (r.keycode()) {
			// After a history step, the cursor moves to the end of the new text.
			case java.awt.event.KeyEvent.VK_UP:
				new GoBackEvent(this).raise();
				if (r instanceof TextLine) {
					TextLine t = (TextLine) r;
					t.cursorPos(t.length());
				}
				break;
			case java.awt.event.KeyEvent.VK_DOWN:
				new GoForwardEvent(this).raise();
				if (r instanceof TextLine) {
					TextLine t = (TextLine) r;
					t.cursorPos(t.length());
				}
				break;
			default:
				// Without shift, the selection is dropped and the anchor follows the cursor, so a
				// shifted key extends the selection from that anchor.
				if (r instanceof TextLine) {
					TextLine t = (TextLine) r;
					if (!t.modShiftDown()) {
						t.selected(false);
						t.anchor(t.cursorPos());
					}
					t.repaint();
				}
				break;
		}
		repaint();
	}

	public void handleCompilerEvent(CompilerEvent e) {
		CompilerEventRaiser raiser = (CompilerEventRaiser) e.getSource();
		if (raiser.widget() != null && raiser.widget() instanceof ProceduresWindow) {
			if (raiser.getErrorCount() != 0) {
				raiser.getError(0);
			}
		}
	}

	public void handleShowPointEvent(ShowPointEvent e) {
		try {
			// Layout runs first so the viewport size used below is current.
			doLayout();
			Point p = ((ShowPointEventRaiser) e.getSource()).showPoint();
			Point pos = getScrollPosition();
			java.awt.Dimension size = getViewportSize();
			java.awt.Insets insets = getInsets();
			int newX = pos.x;
			// Only the horizontal position changes. A point left of the view is scrolled to the
			// left edge. Example: scroll x 0, viewport 200, insets 2 and 2 give a visible width of
			// 196, so a point at x 250 scrolls to 54.
			if (p.x < newX) {
				newX = p.x;
				setScrollPosition(newX, pos.y);
			}
			else if (p.x > (newX + size.width - insets.left - insets.right)) {
				newX = p.x - (size.width - insets.left - insets.right);
				setScrollPosition(newX, pos.y);
			}
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
	}

	//##############################################################
	//# EventTypes

	public Vector eventsContained() {
		return eventsContained;
	}
	public void eventsContained(Vector eventsContained) {
		this.eventsContained = eventsContained;
	}
	private Vector eventsContained = new Vector();

	public Vector eventsExcluded() {
		return eventsExcluded;
	}
	public void eventsExcluded(Vector eventsExcluded) {
		this.eventsExcluded = eventsExcluded;
	}
	private Vector eventsExcluded = new Vector();

	public ScrollingTextLine() {
		// With no scrollbars, the only scrolling in this class is done in code by
		// handleShowPointEvent.
		super(ScrollPane.SCROLLBARS_NEVER);
		textLine.setName("ownedByScrollingTextLine");
	}
}
