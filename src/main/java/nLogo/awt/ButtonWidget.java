/*
 * Provides an abstract AWT push button that tracks mouse presses and releases, and calls the
 * subclass's action() when a click finishes inside it. It handles two modes: a plain button pops
 * back up on release, and a forever button latches down on one click and releases on the next,
 * calling action() both times. The mouse handlers update the flags mouseDown, inBounds, buttonUp
 * and foreverOn, and render() reads buttonUp and running to choose between a raised look and a
 * sunken one. Icon images live in static fields, so addNotify loads them once and every instance
 * shares them.
 */
package nLogo.awt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;

import nLogo.agent.Observer;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.util.Exceptions;

public abstract class ButtonWidget extends WidgetPanel {
    /**
     * These images are shared by all instances and filled in by addNotify on first display; an
     * image stays null if its load throws, and renderImages skips null images.
     */
    private static Image foreverGraphic         = null;
    private static Image foreverGraphicDark     = null;
    private static Image turtleGraphic          = null;
    private static Image turtleGraphicDark      = null;
    private static Image patchGraphic           = null;
    private static Image patchGraphicDark       = null;
    private static Image observerGraphic        = null;
    private static Image observerGraphicDark    = null;

    /**
     * When this is false, every mouse handler leaves the button state untouched.
     */
    boolean enabled=true;
    public boolean getEnabled() {
        return enabled;
    }
    public void setEnabled(boolean b) {
        if(enabled != b) {
            enabled = b;
            repaint(); }}

    /**
     * This is true from a press inside the button until the next release, and lets mouseEntered
     * and mouseExited redraw the button while the mouse is dragged in and out.
     */
    private boolean mouseDown=false;
    public boolean mouseDown()
    { return mouseDown; }

    private final void mouseDown(boolean b)
    { mouseDown=b; }

    /**
     * This is true while a forever button is latched on, and is cleared whenever buttonUp(true)
     * runs.
     */
    protected boolean foreverOn=false;
    public boolean foreverOn()
    { return foreverOn; }

    public void foreverOn(boolean b)
    { foreverOn=b; }

    /**
     * mouseEntered and mouseExited set this, and a release checks it to decide whether the click
     * counts.
     */
    private boolean inBounds=false;
    public boolean inBounds()
    { return inBounds; }

    protected void inBounds(boolean b)
    { inBounds=b; }

    private boolean buttonUp=true;
    public boolean buttonUp()
    { return buttonUp; }

    private boolean running;
    public void running(boolean b) { running = b; }
    public boolean running() { return running; }

    protected boolean forever=false;
    public void forever(boolean b) { forever = b; }
    public boolean forever() { return forever; }

    public void buttonUp(boolean b)
    {
        // Popping the button up always ends a forever latch, so the button can never look up while
        // still latched on.
        if(b)
            foreverOn(false);
        buttonUp=b;
        repaint(); }

    public abstract void action();

    public void addNotify() {
        try {
            super.addNotify();
            // Each light image is loaded before its dark variant, because the turtle, patch and
            // observer dark images are built by filtering the light image's source; the forever
            // dark image is loaded from its own file instead.
            if(foreverGraphic == null)
                foreverGraphic = InterfaceUtils.loadImage(this,"/nLogo/resources/images/forever2.gif");
            if(foreverGraphicDark == null)
                foreverGraphicDark = InterfaceUtils.loadImage(this,"/nLogo/resources/images/forever.gif");
            if(turtleGraphic == null)
                turtleGraphic = InterfaceUtils.loadImage(this,"/nLogo/resources/images/turtle.gif");
            if(turtleGraphicDark == null)
                turtleGraphicDark = createImage(new FilteredImageSource
                                                (turtleGraphic.getSource(),new IconImageFilter
                                                 (1,0.5)));
            if(patchGraphic == null)
                patchGraphic = InterfaceUtils.loadImage(this,"/nLogo/resources/images/patch.gif");
            if(patchGraphicDark == null)
                patchGraphicDark = createImage(new FilteredImageSource
                                               (patchGraphic.getSource(),new IconImageFilter
                                                (1,0.5)));
            if(observerGraphic == null)
                observerGraphic = InterfaceUtils.loadImage(this,"/nLogo/resources/images/observer.gif");
            if(observerGraphicDark == null)
                observerGraphicDark = createImage(new FilteredImageSource
                                                  (observerGraphic.getSource(),new IconImageFilter
                                                   (1,0.5)));
        }
        catch (Exception ex) { Exceptions.handle(ex); }}

    public void mouseReleased(MouseEvent e) {
        try {
            Point p=e.getPoint();
            Rectangle rect=getBounds();
            p.x+=rect.x;
            p.y+=rect.y;
            if(getEnabled()) {
                // In forever mode a release inside flips the latch. On the first click foreverOn
                // goes from false to true, buttonUp(false) runs, the button stays sunk and
                // action() runs. On the second click foreverOn goes from true to false,
                // buttonUp(true) runs, the button pops up and action() runs again. A release
                // outside only restores the look that matches the current latch.
                if(forever()) {
                    if(inBounds()) {
                        foreverOn(!foreverOn());
                        buttonUp(!foreverOn());
                        action(); }
                    else buttonUp(!foreverOn()); }
                else {
                    // In plain mode the button always pops up, but action() runs only if the
                    // pointer is still inside.
                    buttonUp(true);
                    if(inBounds)
                        action(); }}}
        catch(Exception ex) { Exceptions.handle(ex); }
        // mouseDown is cleared after the try block so that a failing action() still ends the
        // press.
        mouseDown(false);
        super.mouseReleased(e); }

    public void mousePressed(MouseEvent e) {
        try {
            Point p=e.getPoint();
            Rectangle rect=getBounds();
            // The event point is relative to this component while getBounds is in the parent's
            // coordinates, so adding the offset puts the point in the same space as rect.
            p.x+=rect.x;
            p.y+=rect.y;
            // Only a press that lands inside the bounds starts a click.
            if(getEnabled() && rect.contains(p)) {
                mouseDown(true);
                buttonUp(false); }}
        catch(Exception ex) { Exceptions.handle(ex); }
        super.mousePressed(e); }

    public void mouseEntered(MouseEvent e) {
        try {
            inBounds(true);
            if(getEnabled()) {
                // Dragging back in while still pressed shows the button sunken again.
                if(mouseDown()) {
                    buttonUp(false);
                    repaint(); }}}
        catch(Exception ex) { Exceptions.handle(ex); }
        super.mouseEntered(e); }

    public void mouseExited(MouseEvent e) {
        try {
            inBounds(false);
            if(getEnabled()) {
                if(forever()) {
                    // A latched forever button keeps looking pressed when the pointer leaves.
                    // Otherwise, dragging out pops the button up, so the user sees that releasing
                    // there will not count.
                    if(mouseDown() && !foreverOn()) {
                        buttonUp(true);
                        repaint(); }}
                else {
                    if(mouseDown()) {
                        buttonUp(true);
                        repaint(); }}}}
        catch(Exception ex) { Exceptions.handle(ex); }
        super.mouseExited(e); }

    /**
     * This fixed floor of 55 by 33 px is also the starting point for getPreferredSize.
     */
    public Dimension getMinimumSize() {
        return new Dimension(55, 33); }
    public Dimension getPreferredSize(final Font font) {
        // The method grows the minimum to fit the label plus 12 px on each axis. For a label 80 px
        // wide the width becomes max(55, 92) = 92, while a 30 px label keeps 55. With no Graphics
        // available the minimum comes back unchanged.
        final Dimension size = getMinimumSize();
        int pad = 12;
        try {
		    final Graphics g = getGraphics();
		    if(g != null) {
			    final FontMetrics fontMetrics = g.getFontMetrics(font);
		        size.width  = Math.max(size.width,
			                           fontMetrics.stringWidth(displayName()) + pad);
        	    size.height = Math.max(size.height,
		                    	       fontMetrics.getMaxDescent() + fontMetrics.getMaxAscent() + pad);
	            // getGraphics hands out a new context, so it is released here.
	            g.dispose(); }}
		catch (Exception ex) { Exceptions.handle(ex); }
        return size; }

    public void paint(Graphics g) {
        // When InterfaceUtils reports drawString as buggy, drawing goes through its off-screen
        // buffer; render does the same drawing either way.
        if (InterfaceUtils.drawStringIsBuggy()) {
            Graphics offG = InterfaceUtils.beginOffScreenDrawing(this, g);
            render(offG);
            InterfaceUtils.endOffScreenDrawing(this);
        }
        else render(g); }

    protected void render(Graphics g) {
        try {
            g.setColor(getForeground());
            g.setFont(getFont());
            final Dimension size = getSize();
            final FontMetrics fontMetrics = g.getFontMetrics();
            final int labelHeight = fontMetrics.getMaxDescent() + fontMetrics.getMaxAscent();
            // The raised look with light icons and foreground text is used only when the button is
            // up and not running; a running button is drawn pressed even if buttonUp is true.
            if(buttonUp() && !running()) {
                Borders.drawConvexRect(g,this);
                renderImages(g,false);
                g.setColor(getForeground());
            }
            else {
                // A selected pressed button is filled with the foreground color, and its label is
                // then drawn in the background color so it stays readable. A pressed button that
                // is not selected gets a sunken border instead.
                if (selected()) {
                    g.setColor(getForeground());
                    g.fillRect(0, 0, getSize().width, getSize().height);
                }
                else {
                    Borders.drawConcaveRectDown(g,this);
                }
                renderImages(g,true);
                g.setColor(getBackground()); }
            final String name = displayName();
            // This leaves a 4 px margin on each side. With a width of 100 and a 40 px label, x =
            // 50 - 20 = 30, while a label wider than 92 px is shortened by InterfaceUtils and
            // drawn from x = 4. The baseline sits at half the height plus half the label height,
            // for example 16 + 7 = 23 for a height of 33 and a label height of 14.
            final int availableWidth = size.width - 8;
            final int stringWidth = fontMetrics.stringWidth(name);
            g.drawString
                (InterfaceUtils.shortenStringToFit(name, availableWidth,
                                                   fontMetrics),
                 stringWidth > availableWidth ? 4 :
                 size.width / 2 - stringWidth / 2,
                 size.height / 2 + labelHeight / 2); }
        catch (Exception ex) { Exceptions.handle(ex); }}

    /**
     * dark picks the Dark image variants. The forever mark is drawn 3 px in from the
     * bottom-right corner, and only when forever() is true. The agent icon goes at (2,2).
     */
    private final void renderImages(Graphics g,boolean dark) {
        // forever symbol
        Image image=null;
        if(dark) image=foreverGraphicDark;
        else image=foreverGraphic;
        int imageHeight=0;
        int imageWidth=0;
        if(image!=null) {
            imageHeight=image.getHeight(this);
            imageWidth=image.getWidth(this); }
        // The forever image's size is read for every button, but the mark is drawn only in forever
        // mode.
        if(image!=null && forever())
            g.drawImage(image,
                        getSize().width-imageWidth-3,
                        getSize().height-imageHeight-3,this);
        // agent class symbol
        image=null;
        // The icon is picked by comparing agentClass() for identity; any other class leaves image
        // null, and no icon is drawn.
        if(agentClass()==Turtle.class) {
            if(dark) image=turtleGraphicDark;
            else image=turtleGraphic; }
        if(agentClass()==Patch.class) {
            if(dark) image=patchGraphicDark;
            else image=patchGraphic; }
        if(agentClass()==Observer.class) {
            if(dark) image=observerGraphicDark;
            else image=observerGraphic; }
        if(image!=null) {
            imageHeight=image.getHeight(this);
            imageWidth=image.getWidth(this); }
        if(image!=null)
            g.drawImage(image,2,2,this); }
}
