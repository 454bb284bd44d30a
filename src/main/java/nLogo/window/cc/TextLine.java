package nLogo.window.cc;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import nLogo.awt.WidgetPanel;
import nLogo.compiler.CompilerError;
import nLogo.compiler.TokenMapper;
import nLogo.event.CompilerEvent;
import nLogo.event.CompilerEventHandler;
import nLogo.event.CompilerEventRaiser;
import nLogo.event.EditMenuEvent;
import nLogo.event.EditMenuEventHandler;
import nLogo.event.KeyEventRaiser;
import nLogo.event.MouseEventRaiser;
import nLogo.event.OverflowEvent;
import nLogo.event.OverflowEventRaiser;
import nLogo.event.ShowPointEvent;
import nLogo.event.ShowPointEventRaiser;
import nLogo.util.Exceptions;
import nLogo.window.editor.TypeInfo;

/**
 * TextLine implements a single editable line of text.  The text is
 * kept in a StringBuffer and drawn with commands, reporters, strings
 * and comments in their own colors.
 * <P>
 * Text after an inserted line break is split off as overflow and an
 * OverflowEvent is raised.  Key and mouse events that leave the line
 * are raised again so that others can handle them.
 * <P>
 * This class supports cursor motion and text selection through mouse
 * interaction or keyboard interaction.<P>
 */
public class TextLine extends WidgetPanel
	implements ClipboardOwner, KeyEventRaiser, MouseEventRaiser,
	OverflowEventRaiser, ShowPointEventRaiser, EditMenuEventHandler,
	CompilerEventHandler
{

    /**
     * tells which words are commands and which are reporters.
     */
    private static TokenMapper tokenMapper = new TokenMapper();

    /**
     * the last mouse event dragged outside this line.
     */
    private MouseEvent mouseEvent = null;

    /**
     * the key code presently being interpretted
     */
    private int keycode = 0;

    /**
     * shift key pressed / released
     */
    private boolean modShiftDown = false;

    /**
     * alt key pressed / released
     */
    private boolean modAltDown = false;

    /**
     * ctrl key pressed / released
     */
    private boolean modControlDown = false;

    /**
     * meta key pressed / released
     */
    private boolean modMetaDown = false;

    /**
     * holds the line of overflow text from the user.
     */
    private String overflow = null;

    /**
     * Is this text object the cursor holder?
     */
    private boolean cursor = false;

    /**
     * holds the old value of the anchor point
     */
    private int oldanchor = -1;

    /**
     * holds the index pointing to the start of selection
     * (if within selection)
     */
    private int anchor = 0;

    /**
     * holds the old value of the selection box position
     */
    private int oldcursorPos = -1;

    /**
     * holds the index pointing to the end of sleection
     * (if within selection)
     */
    private int cursorPos = 0;

    /**
     * is there a selection between anchor and cursor position?
     */
    private boolean selected = false;

    /**
     * The show point is the screen position of the cursor,
     * updated when the cursor moves while this line has the cursor.
     */
    private Point showPoint = null;

    /**
     * When true, a mouse drag event has happened.  This boolean
     * is set in mouseDragged and tested (and reset) in mouseReleased.
     */
    private boolean mousedragged = false;

    /**
     * the buffer holding the text of this line.
     */
    private StringBuffer buffer = null;

    /**
     * the number of spaces a tab is displayed as
     */
    private int tabsize = 1;

    /**
     * insertMode -- when true, typing intercepts like an insert and pushes the string
     * otherwise, it types over.
     */
    boolean insertMode = true;


    /**
     * Needed for ClipboardOwner interface; nothing happens here.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {}

    /**
     * the setter and getter method for the last mouse event
     * dragged outside this line.
     */
    public MouseEvent mouseEvent() {	return mouseEvent;	}
    public void mouseEvent(MouseEvent param)
    {	mouseEvent = param;	}

    /**
     * the setter and getter method for the key code presently
     * being interpretted
     */
    public int keycode() {	return keycode;	}
    public void keycode(int param)
    {	keycode = param;	}

    /**
     * the setter and getter method for the state of the shift key
     */
    public boolean modShiftDown() {
	return modShiftDown;
    }
    public void modShiftDown(boolean param)
    {	modShiftDown = param;	}

    /**
     * the setter and getter method for the state of the alt key
     */
    public boolean modAltDown() {
	return modAltDown;
    }
    public void modAltDown(boolean param)
    {	modAltDown = param;	}

    /**
     * the setter and getter method for the state of the control key
     */
    public boolean modControlDown() {	return modControlDown;	}
    public void modControlDown(boolean param)
    {	modControlDown = param;	}

    /**
     * the setter and getter method for the state of the meta key
     */
    public boolean modMetaDown() {	return modMetaDown;	}
    public void modMetaDown(boolean param)
    {	modMetaDown = param;	}

    /**
     * the setter and getter for the leftover overflow characters.
     */
    public String overflow() {	return overflow;	}
    public void overflow(String param)
    {	overflow = param;		}

    /**
     * the setter and getter for the cursor variable
     */
    public boolean cursor() {	return cursor;	}
    public void cursor(boolean param) {	this.cursor = param;	}

    /**
     * the setter and getter for the anchor variable.
     */
    public int anchor() { return anchor;
    }
    public void anchor(int anchor) {
	// The previous anchor is kept so paint can erase the old selection box.
	oldanchor = this.anchor; this.anchor = anchor;
    }

    /**
     * the setter and getter for the cursor position variable.
     */
    public int cursorPos() { return cursorPos;
    }
    synchronized public void cursorPos(int cursorPos) {
	try { if (buffer != null) { 
	    // The old position is clamped to the current length so paint can erase the previous cursor
	    // without indexing past the buffer. Both positions are only capped above. With no buffer
	    // nothing changes.
	    oldcursorPos = Math.min(this.cursorPos,
				    buffer.length());
	    this.cursorPos = Math.min(cursorPos, buffer.length());
	    if (cursor()) {
		Point p = new Point();
		String displayText = displayText(buffer);
		// The show point is the pixel width of the text before the cursor and the full line
		// height. Listeners read it through showPoint() when the ShowPointEvent arrives.
		p.x = getLineWidth(displayText.substring(0,this.cursorPos));
		p.y = getLineHeight(displayText);
		showPoint(p);
	    }
	} } catch (Exception ex) { Exceptions.handle(ex); }
    }

    /**
     * the setter and getter method for the state of selection
     */
    public boolean selected() {	return selected;	}
    public void selected(boolean param)
    {	selected = param;	}

    /**
     * the setter and getter methods for the observable showPoint.
     */
    public Point showPoint() {	return showPoint;	}
    public void showPoint(Point showPoint) {
	try
	{
	    this.showPoint = showPoint;
	    new ShowPointEvent(this).raise();
	} catch (Exception ex) {
	    Exceptions.handle(ex);
	}
    }

    /**
     * return the length of the string in this object
     */
    public int length(){ if (buffer != null)
	return buffer.length(); return 0; }

    /**
     * a wrapper around the toString method.
     */
    public String text() { return this.toString(); }

    /**
     * overwrites the contents of the text object.
     */
    public void text(String text) { 
	try {
	    selected(false); buffer =
		new StringBuffer(text);
	    // The selection is cleared and the anchor sits at the cursor, so a shift move selects from
	    // there. The -1 values tell paint there is no old selection to erase.
	    anchor = 0; cursorPos = 0;
	    oldanchor = -1; oldcursorPos = -1;
	    repaint();
	} catch (Exception ex) {
	    Exceptions.handle(ex);
	}
    }

    /**
     * returns the contents of the buffer, or null if there is none.
     */
    public String toString() { if (buffer != null)
	return buffer.toString(); return null; }

    /**
     * insert the string at the present cursor position
     */
    public void insert(String str) {
	if (buffer != null) {
	    deleteSelected(); insert(cursorPos(), str); repaint();
	} else {
	    text(str);
	}
    }

    /**
     * append the string to the end of the text buffer.
     */
    public void append(String str) {
	if (buffer != null) {
	    deleteSelected(); insert(buffer.length(), str); repaint();
	} else {
	    text(str);
	}
    }

    /**
     * prepend the string to the beginning of the string buffer.
     */
    public void prepend(String str) {
	if (buffer != null) {
	    // insert leaves the cursor after the new text, so both anchor and cursor are moved back to
	    // 0.
	    insert(0, str); anchor(0); cursorPos(anchor());
	    repaint();
	} else {
	    text(str);
	}
    }

    /**
     * remove this text line from its parent
     */
    public void delete() { 
	try { getParent().remove(this); }
        catch (Exception ex) { Exceptions.handle(ex); } }

    /**
     * once the component is set up, set the text cursor and
     * listen to its key and focus events.
     */
    public void addNotify() {
	try {
	    super.addNotify(); setCursor(
		Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	    addKeyListener(this); addFocusListener(this);
	} catch (Exception ex) { Exceptions.handle(ex); } }

    /**
     * the preferred size fits the displayed text, and is the
     * minimum size when there is no text.
     */
    public Dimension getPreferredSize() {
	Dimension d = getMinimumSize();
	try {
	    if (buffer != null) {
		String line = displayText(buffer);
		int strWidth = getLineWidth(line);
		int strHeight = getLineHeight(line);
		d = new Dimension(strWidth + 5, strHeight);
	    }
	} catch (Exception ex) { Exceptions.handle(ex); } return d;
    }

    /**
     * minimum size of a text field is 50 by 12
     */
    public Dimension getMinimumSize() { return new Dimension(50, 12);
    }

    /**
     * erases the old selection and cursor, then draws the
     * selection, the text and the cursor.
     */
    public void paint(Graphics g) { try {

    // The old selection and old cursor are erased in the background color before anything new is
    // drawn. The highlight goes down before the text so the text stays visible on top of it.
    undrawSelectionBox(g); undrawoldcursorPos(g);
    if (selected()) drawSelectionBox(g); drawtext(g);

    // The cursor line is drawn only without a selection and only while this line holds the cursor.
    if (!selected() && cursor()) drawcursorPos(g);
    } catch (Exception ex) {
    Exceptions.handle(ex); } }

    /**
     * deletes the selected text border and text within.
     */
    public void deleteSelected() { if (selected()) 
	{
	    // The buffer range is cut first. Afterwards anchor and cursor both collapse to the lower
	    // end of the old selection, since deleteRange moves neither.
	    deleteRange(Math.min(anchor(), cursorPos()), Math.max(anchor(),
							  cursorPos())); selected(false);
	    cursorPos(Math.min(anchor(), cursorPos())); anchor(cursorPos());
	    repaint(); }
    }

    /**
     * deselect all.
     */
    public void deselectAll() { if (selected()) 
	{ selected(false); 
	anchor(cursorPos()); Graphics g = getGraphics();
	if (g != null) { paint(g); g.dispose(); } } }

    /**
     * when focus is gained, 'cursor' is true
     */
    public void focusGained(FocusEvent e) {
	try {
	    cursor(true); invalidate(); } catch (Exception ex) {
		Exceptions.handle(ex); }
    }

    /**
     * focus lost sets the cursor to false.
     */
    public void focusLost(FocusEvent e) {
	try { cursor(false); invalidate();
	} catch (Exception ex) { Exceptions.handle(ex); } }

    /**
     * dragging inside the line extends the selection; dragging
     * outside of it raises the mouse event for others.
     */
    synchronized public void mouseDragged(MouseEvent e) {
	try {
	    Rectangle bounds = getBounds();
	    // Bounds are moved to the origin so contains() tests in the same local coordinates as
	    // e.getPoint().
	    bounds.y = 0; 
	    bounds.x = 0;
	    Point p = e.getPoint();
	    if (bounds.contains(p)) 
	    {
		selected(true);
		cursorPos(offsetInBuffer(p.x));
		super.mouseDragged(e); 
		Graphics g = getGraphics();
		if (g != null) { update(g); g.dispose(); }
	    } 
	    else { mouseEvent(e); new nLogo.event.MouseEvent(this).raise(); }
	    // This is set even when the drag left the line, so the release keeps the anchor where the
	    // drag began.
	    mousedragged = true;
	} catch (Exception ex) { 
	    Exceptions.handle(ex); }
    }

    /**
     * when you click down, the cursor is set to wherever the mouse
     * was clicked; without shift the anchor moves there too.
     */
    synchronized public void mousePressed(MouseEvent e)
    {
	try {
	    cursorPos(offsetInBuffer(e.getX()));
	    // Shift comes from the last key event, not from this mouse event. keyReleased and
	    // resetModifiers keep it current.
	    if (modShiftDown()) selected(true);
	    else { deselectAll(); anchor(cursorPos()); }
	    if (!cursor()) { requestFocus(); } repaint();
	} catch (Exception ex) { Exceptions.handle(ex); } }

    /**
     * when you let up the mouse, the cursor moves there; unless the
     * mouse was dragged or shift is held, so does the anchor.
     */
    synchronized public void mouseReleased(MouseEvent e)
    {
	try
	{
	    cursorPos(offsetInBuffer(e.getX()));
	    // A plain click collapses the selection at the release point. A drag or shift-click keeps
	    // the anchor and selects up to here.
	    if (!mousedragged && !modShiftDown()) { anchor(cursorPos());
	    } mousedragged = false;
	    Graphics g = getGraphics();
	    if (g != null) { update(g); g.dispose(); }
	} 

	catch (Exception ex) { Exceptions.handle(ex); }
    }

    /**
     * get the text to display for the buffer, with each tab
     * replaced by tabsize spaces.  An empty or null buffer
     * gives an empty string.
     */
    private final String displayText(StringBuffer buffer) { 
	StringBuffer sb = new StringBuffer(); if (buffer != null)
	     {
		 int length = buffer.length();
		 if (length != 0) 
		 { char[] chars = new char[length];
		 buffer.getChars(0, length, chars, 0);
		 for(int i = 0; length != i; i++) 
		 { if ('\t' == chars[i]) {
		     for(int j = 0; tabsize != j; j++) {
			 sb.append(' ');
		     }
		 } else { sb.append(chars[i]); } }; }
	     }
	return sb.toString(); }

    /**
     * marks the commands, reporters, strings and comment in the
     * displayed text so they can be drawn in their colors.
     */
    final private Vector format(String displayText) { 
	// Every mark is (start, end, type): 0 command, 1 reporter, 4 comment, 5 string. Offsets index
	// the display text, so they match drawtext, which also works on the display text. Example:
	// "show \"x\"" marks "show" as 0..4 when it is a command, and the string as 5..8.
	Vector vector = new java.util.Vector(); String s =
	    displayText; if (s != null) { s = s + " "; }
	// a space is appended so that the last word also ends
	// with a delimiter.
	if (s.length() > 0) { 
	    char chars[] = new char[s.length()]; s.getChars(0,
	       s.length(), chars, 0); int lastDelimiter = -1;
	boolean wasQuote = false; // were we in a string
	for(int i = 0; chars.length != i; i++) 
	   { if (chars[i] == ';') {
	       // A ';' ends the scan, so nothing after it gets a mark. The end is one past the display
	       // text because of the appended space; drawtext clamps it.
	       vector.addElement(new FormatMark(i, chars.length,
						4));
	       return vector; }
	   // A closing quote marks the span from the opening quote (lastDelimiter) through itself, so
	   // both quote characters get the string color.
	   if (chars[i] == '"') { if (wasQuote) { vector.addElement(new
		   FormatMark(lastDelimiter, i + 1, 5));
	   wasQuote = false; } else { wasQuote = true; } lastDelimiter = i; } else if ((chars[i] ==
		       ' ') || (chars[i] == '[') || (chars[i] == ']') || (chars[i] ==
			   '(') || (chars[i] == ')')) { String word = s.substring(lastDelimiter +
				   1, i);
	       // A word is the text between the last delimiter and this one. A word that is neither a
	       // command nor a reporter gets no mark and stays in the foreground color.
	       if (tokenMapper.isCommand(word))
				{ vector.addElement(new FormatMark(lastDelimiter + 1, i,
				0)); } else if (tokenMapper.isReporter(word))
				{ vector.addElement(new FormatMark(lastDelimiter + 1, i,
				1)); }
	       // The delimiter branch also clears wasQuote, so a quote seen after any space, bracket
	       // or parenthesis counts as an opening quote.
	       lastDelimiter = i; wasQuote = false; } }
       } return vector; }

    /**
     * insert the string at buffer offset pos.
     */
    final private void insert(int position, String str) {
	try {
	    // A position past the end is clamped to append. A null string changes nothing.
	    int pos = position > buffer.length() ? buffer.length() :
		position; if (str != null) 
		{ if (selected()) deleteSelected();
		// A string holding a line break is split at once. The cursor is first put at the insertion
		// point, then handleOverflow moves it to the end of the first line.
		buffer.insert(pos, str); if (hasLineBreaks(str)) {
		    cursorPos(pos); handleOverflow(); } else {
		    // Without a break, anchor and cursor both end up just after the inserted text, leaving
		    // nothing selected.
		    anchor(pos + str.length());
		    cursorPos(anchor()); } }
	} catch (Exception ex) { Exceptions.handle(ex); } }

    /**
     * split off the text after the first line break as overflow.
     */
    final private void handleOverflow() {
	// Only the first '\n' or '\r', whichever comes first, is removed. Example: "ab\r\ncd" keeps
	// "ab" and sends "\ncd" as overflow.
	String str = buffer.toString(); int i =
	    str.indexOf('\n'); int index = str.indexOf('\r');
	if (-1 != i || -1 != index) {
	    int end1stline = index; if (-1 != i && -1 != index) end1stline =
		Math.min(i, index); else if (-1 != i) end1stline = i; String
		    sub = str.substring(0, end1stline); String rest = str.substring(end1stline + 1);
	    buffer = new StringBuffer(sub); cursorPos(buffer.length());
	    // The rest is stored before the event is raised, so handlers can read overflow() while
	    // handling it.
	    overflow(rest); new OverflowEvent(this).raise(); repaint();
	} }

    /**
     * return true if there is a line break in this string.
     */
    final private boolean hasLineBreaks(String str) {
	return str.indexOf("\n") >= 0 || str.indexOf("\r") >=
	    0; }

    /**
     * delete the buffer range
     */
    final private void deleteRange(int start, int end) {
	try
	{
	    if (end > buffer.length()) end = buffer.length(); if
		(start < end) { String destLeft =
		    buffer.toString().substring(0, start); String destRight =
			buffer.toString().substring(end); buffer = new
			StringBuffer(destLeft + destRight); }
	} catch (Exception ex) { Exceptions.handle(ex); }
    }

    /**
     * figure out from the screen x offset which buffer offset
     * is nearest.  The display tabsize is taken into account.
     */
    public int offsetInBuffer(int screenX)
    {
	// Without a font, metrics or text, the offset stays 0.
	int off = 0;
	try
	{
	    int oldwidth = 0;
	    if (this.buffer != null && this.buffer.length() != 0)
	    {
		Font font = getFont();
		if (font != null) {
		    FontMetrics fm = getFontMetrics(getFont());
		    if (fm != null) {
			StringBuffer sb = new StringBuffer(); char[] chars =
			    new char[this.buffer.length()];
			this.buffer.getChars(0, chars.length, chars, 0);
			for(int i = 0; this.buffer.length() != i; i++) {
			    if ('\t' == chars[i]) {
				for(int j = 0; tabsize != j; j++) {
				    sb.append(' ');
				}
			    } else sb.append(chars[i]); String str =
				sb.toString(); int width =
				    fm.stringWidth(str);
			    // This is the first prefix wider than screenX, so the click falls on character i,
			    // between oldwidth and width. Snap to whichever edge is nearer. Example: "ab" with
			    // widths 6 and 12. A click at x=8 gives left 2 and right 4, so offset 1. A click
			    // at x=10 gives offset 2.
			    if (screenX < width) {
				int right = width - screenX;
				int left = screenX - oldwidth;
				off = left < right ? off :
				    off + 1; return off;
			    }
			    // Offsets count buffer characters, not display columns, so a tab, however wide,
			    // advances off by one. A click past the end returns the buffer length.
			    oldwidth = width; off++; } }
		}
	    }
	}
	catch (Exception ex) { 
	    Exceptions.handle(ex); }
	return off; }

    /**
     * draw the text, then draw the marked parts over it
     * in their colors.
     */
    final private void drawtext(Graphics g) {
	if (buffer != null) 
	    { String displayText = displayText(buffer); if
		(displayText != null && !displayText.equals("")) {
		    // The baseline sits maxDescent above the bottom of the line, so descenders fit within
		    // getLineHeight.
		    FontMetrics fm = g.getFontMetrics(); if (fm != null) 
			{ int yOffset =
			    getLineHeight(displayText) - fm.getMaxDescent(); int strSize =
				fm.stringWidth(displayText);
			g.setColor(getBackground());
			g.drawLine(0, yOffset, strSize, yOffset);
			g.setColor(getForeground());
			// The whole line is drawn in the foreground first. Marked spans are then drawn again
			// on top, starting at the pixel width of the text before them.
			g.drawString(displayText, 0, yOffset); Enumeration enumeration =
			    format(displayText).elements(); for(;;)
			    { if (!enumeration.hasMoreElements()) break; FormatMark mark =
				(FormatMark)enumeration.nextElement(); int start = mark.startOffset();
			    // Marks are clamped to the display text. Example: a comment mark ending at
			    // length+1 is cut to length.
			    int end = mark.endOffset(); if (end > displayText.length())
				end = displayText.length(); if (start > end)
				start = end; String lead = displayText.substring(0, start); String
				body = displayText.substring(start, end); int leadSize =
				fm.stringWidth(lead); switch
				(mark.formatType()) { case
				    5: g.setColor(TypeInfo.CONSTANT_COLOR);
				    g.drawString(body, leadSize, yOffset); break; case
				    0: g.setColor(TypeInfo.COMMAND_COLOR);
				    g.drawString(body, leadSize, yOffset); break; case
				    1: g.setColor(TypeInfo.REPORTER_COLOR);
				    g.drawString(body, leadSize, yOffset); break; case
				    3: g.setColor(TypeInfo.KEYWORD_COLOR);
				    g.drawString(body, leadSize, yOffset); break; case
				    4: g.setColor(TypeInfo.COMMENT_COLOR);
				    g.drawString(body, leadSize, yOffset); break; } } }
		} }
    }

    /**
     * functions to draw and erase the selection box.
     */
    final private void undrawSelectionBox(Graphics g) { if (-1 !=
	oldanchor && -1 != oldcursorPos) undrawSelectionBox(g,
	    oldanchor, oldcursorPos); }

    final private void undrawSelectionBox(Graphics g, int pos1, int
	    pos2) { drawSelectionBox(g, pos1, pos2, getBackground());
    } final private void drawSelectionBox(Graphics g, int pos1, int
	    pos2, Color color) {
		try
		{
		    // Both ends are clamped to 0..length and ordered, so anchor and cursor may be passed
		    // in either order. Widths come from the display text, so tabs widen the box the same
		    // way they widen the text.
		    StringBuffer sb = null; String s = buffer.toString(); int left =
			Math.min(s.length(), Math.max(0, Math.min(pos1, pos2))); int right =
			    Math.min(s.length(), Math.max(0, Math.max(pos1, pos2)));
		    sb = new StringBuffer(s.substring(0, left));
		    String displayText = displayText(sb); int leftOff =
			getLineWidth(displayText); sb = new
			StringBuffer(s.substring(0, right));
		    displayText = displayText(sb); int rightOff =
			getLineWidth(displayText); g.setColor(color); int strHeight =
			getLineHeight(displayText(buffer));
		    // When the box reaches the end of the line it is 2 pixels wider. That covers the
		    // column at the text's right edge, where drawCursor puts the cursor line.
		    if (rightOff
			    == getLineWidth(displayText(buffer))) 
		    { g.fillRect(leftOff, 0, rightOff - leftOff + 2, strHeight);
		    } else {
			g.fillRect(leftOff, 0, rightOff - leftOff,
			    strHeight);
		    }
		}
		catch (Exception ex) { 
		    Exceptions.handle(ex); }
	}

    final private void drawSelectionBox(Graphics g) { drawSelectionBox(g,
	anchor(), cursorPos(), Color.yellow); } final private void
	undrawoldcursorPos(Graphics g) { drawCursor(g, oldcursorPos,
		getBackground()); } final private void drawcursorPos(Graphics
		g) { drawCursor(g, cursorPos, getForeground());
		}

    final private void drawCursor(Graphics g, int cursorPos, Color
	    color) { if (buffer != null) { int curPos = cursorPos;
	    // Out-of-range positions, including the -1 stored after text(), are clamped to 0..length
	    // before measuring.
	    curPos = Math.max(0, Math.min(curPos, length()));
	    StringBuffer sb = new StringBuffer(buffer.toString().substring(0,
		curPos)); if (sb != null) 
	    { String displayText = displayText(sb); if (displayText != null) {
		int strHeight = getLineHeight(displayText); int strWidth =
		    getLineWidth(displayText); if (g != null && color != null)
			{ g.setColor(color); g.drawLine(strWidth, 0, strWidth, strHeight);
			} }
	    }
	} }

    final private int getLineHeight(String line) { Font font = getFont();
    // Height comes from the font alone and ignores the text. Both height and width are 0 when
    // there is no font or metrics.
    if (font != null) { FontMetrics fm = getFontMetrics(font); if (fm != null) { return
	fm.getMaxAscent() + fm.getMaxDescent(); }
    } return 0; } final private int getLineWidth(String line) { Font font = getFont(); if
	(font != null) 
	{ FontMetrics fm = getFontMetrics(font);
						  if (fm != null) { return fm.stringWidth(line);
	}
    } return 0; }

    /**
     * handle the edit menu commands while this line has the cursor.
     * Undo does nothing here.
     */
    public void handleEditMenuEvent(EditMenuEvent e) {
	// Menu commands reach every line. Only the line holding the cursor acts on them.
	if (cursor()) {
	    if (e.name().equals("Cut")) { doCut();
	    } 
	    else if (e.name().equals("Copy")) { doCopy();
	    } 
	    else if (e.name().equals("Paste")) { doPaste();
	    } 
	    else if (e.name().equals("Clear")) { doClear();
	    } 
	    else if (e.name().equals("Select All")) { doSelectAll();
	    } 
	    else if (e.name().equals("Undo")) {
	    } }
    }

    /**
     * trap for arrow keys.
     */
    public void keyPressed(KeyEvent e) {
	try
	{
	    setModifiers(e);
	    switch (keycode())
	    {
	    case KeyEvent.VK_DELETE: { 
		if (modShiftDown()) { doCut(); } else { doDeleteKey(); } } break;
	    case KeyEvent.VK_INSERT: { 
		if (modShiftDown()) { doPaste(); } else { toggleInsertMode(); } } break;
	    case '\b': doBackspace(); break;
	    case KeyEvent.VK_UP: doArrowUp(); break;
	    case KeyEvent.VK_DOWN: doArrowDown(); break;
	    case KeyEvent.VK_RIGHT: doArrowRight(); break;
	    case KeyEvent.VK_LEFT: doArrowLeft(); break;
	    case KeyEvent.VK_HOME: doHome(); break;
	    case KeyEvent.VK_END: doEnd(); break;
	    }
	} catch (Exception ex) {
	    Exceptions.handle(ex);
	} }

    /**
     * trap for character insert.
     */
    public void keyTyped(KeyEvent e) {
	try
	{
	    setModifiers(e);
	    // Enter drops the selection and moves to the end. The inserted break then splits off an
	    // empty overflow, and the whole line stays. Example: "abc" plus Enter keeps "abc" with
	    // overflow "".
	    if (e.getKeyChar() == '\n' || e.getKeyChar() == '\r') { selected(false); cursorPos(length()); }
	    // A printable key is a nonzero char above escape, other than delete, that is not an action
	    // key and comes without control or meta. Alt is allowed through.
	    if (e.getKeyChar() == '\n' || e.getKeyChar() == '\r' || 
		((e.getKeyChar() != 0) && !e.isActionKey() &&
		 !modControlDown() && !modMetaDown() && e.getKeyChar()
		 > '\u001b' && e.getKeyChar() != '\u007f')) {
		doInsertKey(e.getKeyChar());
	    }
	} catch (Exception ex) {
	    Exceptions.handle(ex);
	} }

    /**
     * toggle the 'insert' key
     */
    final private void toggleInsertMode() {
	insertMode = !insertMode; }

    /**
     * parse the modifiers passed in the event.
     */
    final private void setModifiers(KeyEvent e) {
	modShiftDown(e.isShiftDown());
	modControlDown(e.isControlDown());
	modAltDown(e.isAltDown());
	modMetaDown(e.isMetaDown());
	keycode(e.getKeyCode()); }

    /**
     * reset the text modifiers in the cursor
     */
    public void resetModifiers() {
	modShiftDown(false);
	modControlDown(false);
	modAltDown(false);
	modMetaDown(false);
	keycode(0);
    }

    /**
     * insert the typed key, replacing the selection, or the next
     * character when not in insert mode.
     */
    final private void doInsertKey(char c) { if (selected()) {
	// In overwrite mode the character under the cursor is removed first. At the end of the line
	// the key is simply appended.
	deleteSelected(); } else if (!insertMode && buffer.length()
	    > cursorPos()) { deleteRange(cursorPos(), cursorPos() +
		1);
	} insert(c);
	repaint();
    }

    /**
     * perform the nice delete.
     */
    final private void doDeleteKey() { if (selected) { deleteSelected();
    } else if (buffer.length() > cursorPos()) { deleteRange(cursorPos(),
	    cursorPos() + 1); repaint(); }
    }

    /**
     * handle the up arrow.
     */
    final private void doArrowUp() { if (modShiftDown()) 
    { if (!selected()) { anchor(cursorPos()); selected(true);
    } cursorPos(0); } else { deselectAll(); }
	// Up and down always raise the key event. With shift they first extend the selection to the
	// start or end of this line.
	new nLogo.event.KeyEvent(this).raise();
    }

    /**
     * handle the down arrow.
     */
    final private void doArrowDown() { if (modShiftDown()) 
    { if (!selected()) { anchor(cursorPos()); selected(true);
    } cursorPos(buffer.length()); } else { deselectAll(); }
	new nLogo.event.KeyEvent(this).raise();
    }

    /**
     * perform the correct motion of the cursor when you hit
     * the left arrow.
     */
    final private void doArrowLeft() { if (cursorPos() == 0) 
    {
	// At the start of the line the cursor does not move. The key is raised for others to handle
	// instead.
	new nLogo.event.KeyEvent(this).raise(); } else {
	    if (!modShiftDown() && selected) deselectAll();
	    selected(modShiftDown()); cursorPos(cursorPos() - 1);
	    if (!selected()) anchor(cursorPos()); Graphics g =
		getGraphics(); if (g != null) { paint(g); g.dispose();
		} }
    }

    /**
     * perform the correct motion of the cursor when you hit
     * the right arrow.
     */
    final private void doArrowRight() { if (buffer.length() ==
	cursorPos()) { new nLogo.event.KeyEvent(this).raise();
    } else {
	if (!modShiftDown() && selected()) deselectAll();
	selected(modShiftDown()); cursorPos(cursorPos() + 1);
	if (!selected()) anchor(cursorPos()); Graphics g =
	    getGraphics(); if (g != null) { paint(g); g.dispose();
	    } }
    }

    /**
     * perform the correct motion of the cursor when you hit
     * the backspace key.  A selection is deleted on its own.
     */
    final private void doBackspace() { boolean hadSelection = selected();
    // The check for position 0 runs after a selection is deleted. Deleting a selection that starts
    // at 0 therefore also raises the key event.
    if (hadSelection) 
    { deleteSelected(); } if (cursorPos() == 0) {
	// Without a selection, one character is removed by selecting it and deleting the selection,
	// which leaves the cursor where it was.
	new nLogo.event.KeyEvent(this).raise(); } else if
	(!hadSelection) { selected(true); anchor(cursorPos()
		- 1); deleteSelected(); }
    }

    /**
     * perform the text home motion.
     */
    final private void doHome() {
	if (cursorPos() == 0) {
	    new nLogo.event.KeyEvent(this).raise();
	} else {
	    // Without shift the anchor is moved along with the cursor. With shift the old anchor stays
	    // and the selection reaches to the start.
	    if (!modShiftDown()) { deselectAll(); anchor(0);
	    } selected(modShiftDown()); cursorPos(0);
	    Graphics g = getGraphics(); if (g != null) 
	    { paint(g); g.dispose(); }
	}
    }

    /**
     * handle the END key.
     */
    final private void doEnd() { if (buffer.length() == cursorPos())
	{
	    new nLogo.event.KeyEvent(this).raise(); } else {
		// Same as doHome, toward the end of the buffer.
		if (!modShiftDown()) { deselectAll(); anchor(buffer.length());
		} selected(modShiftDown()); cursorPos(buffer.length());
		Graphics g = getGraphics(); if (g != null) 
		{ paint(g); g.dispose(); } }
    }

    /**
     * what to do when you release a key
     */
    public void keyReleased(KeyEvent e) {
	try
	{
	    setModifiers(e);
	} catch (Exception ex) {
	    Exceptions.handle(ex);
	} }

    /**
     * insert a single character.
     */
    final private void insert(char c) { char key[] = new char[1]; key[0]
	    = c; insert(new String(key)); }

    /**
     * handle the paste.
     */
    final private void doPaste() { try {
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	Clipboard clipboard = toolkit.getSystemClipboard();
	Transferable transferable = clipboard.getContents(this);
	String s = (String)transferable.getTransferData(DataFlavor.stringFlavor);
	if (s != null) { deleteSelected(); insert(s); } } catch (Exception
	    ex) { Exceptions.handle(ex); }
    }

    /**
     * handle the copy.
     */
    final private void doCopy() {
	try
	{
	    if (selected()) 
		{ int start =
		    Math.min(anchor(), cursorPos()); int end = Math.max(anchor(),
		       cursorPos());
		String selectedtext = buffer.toString().substring(start, end);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard clipboard = toolkit.getSystemClipboard();
		StringSelection selection = new StringSelection(selectedtext);
		clipboard.setContents(selection, this);
	    }
	}
	catch (Exception ex) { 
	    Exceptions.handle(ex); }
    }

    /**
     * handle the delete of all text in the line.
     */
    final private void doClear() {
	try
	{
	    doSelectAll();
	    deleteSelected();
	} catch (Exception ex) { Exceptions.handle(ex); } }

    /**
     * handle the select all.
     */
    final private void doSelectAll() {
	try
	{
	    selected(true);
	    cursorPos(text().length());
	    anchor(0);
	    repaint();
	} catch (Exception ex) { Exceptions.handle(ex); } }

    /**
     * handle the cut keystroke.
     */
    final private void doCut() {
	try
	{
	    doCopy();
	    deleteSelected();
	}
	catch (Exception ex) { 
	    Exceptions.handle(ex);
	}
    }

    /**
     * selects the range of the first compiler error, less the
     * length of the widget's header source.
     */
    public void handleCompilerEvent(CompilerEvent e)
    { CompilerEventRaiser raiser = (CompilerEventRaiser)e.getSource();
    // Error positions count from the start of the widget's full source, which begins with its
    // header source, so the header length is subtracted. Example: header length 10, an error at 14
    // with length 3 selects 4..7. Only the first error is shown.
    if (raiser.widget() instanceof RCCWidget &&
	    raiser.getErrorCount() > 0) { RCCWidget cc =
	    (RCCWidget)raiser.widget(); int pre =
	    cc.headerSource().length(); CompilerError error =
		raiser.getError(0); selected(true); int start =
		    error.getPosition() - pre; if (start < 0) { start = 0;
		    } int end = error.getPosition() +
		    error.getLength() - pre;
		// Both ends are clamped to this line: start to 0 and end to the line's length.
		if (end > length()) { end = length();
		} cursorPos(end);
		anchor(start); repaint(); } }

    /**
     * the standard constructor.
     * no buffer inits until you assign a text.
     */
    public TextLine() {}

    /**
     * creates a text line holding the given text.
     */
    public TextLine(String text) {
	try { text(text); } catch (Exception ex) {
	    Exceptions.handle(ex); }
    }
}
