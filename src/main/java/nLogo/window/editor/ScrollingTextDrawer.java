/*
 * Adds a vertical scrollbar at the right and a horizontal one at the bottom to a TextDrawer, and
 * keeps their values in step with its vertical and horizontal offsets. Scrollbar drags come in
 * through adjustmentValueChanged; scrolls started in code go through the two set…ScrollPosition
 * methods and cursorScroll. Both paths update the scrollbar and the offset and invalidate the
 * visible lines. Resizes adjust the insets and the vertical scrollbar's range.
 */
package nLogo.window.editor;

import java.awt.BorderLayout;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class ScrollingTextDrawer
      extends TextDrawer
      implements ComponentListener, 
                 AdjustmentListener {
  private Scrollbar hScroll;
  private Scrollbar vScroll;

  /**
   * The visible amount becomes the number of visible lines and the maximum becomes the line count.
   */
  void  resizeVertScroll() {
    vScroll.setValues(vScroll.getValue(),
                      getNumVisibleLines(),
                      0,
                      text.getNumLines());
    // Applies the scrollbar's value again, since setValues may have clamped it, so the drawer's
    // offset matches.
    setVertScrollPosition(vScroll.getValue());
  }
  
  /**
   * Clamps to the range 0 to line count. Repaint work is done only when the offset actually
   * changes.
   */
  void setVertScrollPosition(int pos) {
    if (pos < 0) {
    	pos = 0;
    }
    else if (pos > text.getNumLines()) {	pos = text.getNumLines(); }
    if (pos != getVertOffset()) {
      vScroll.setValue(pos);      
      setVertOffset(pos);
      text.invalidateLines(getTopVisibleLine(),getBottomVisibleLine());
      setClearArea();
    }
  }
  
  /**
   * Only the lower bound is clamped here.
   */
  void setHorzScrollPosition(int pos) {
  if (pos < 0) pos = 0;
    if (pos != getHorzOffset()) {
      hScroll.setValue(pos);
      setHorzOffset(pos);
      text.invalidateLines(getTopVisibleLine(),getBottomVisibleLine());
    }
  }           
  
  void cursorScroll() {
    if (text.getCursor().getTextPosition().line < getTopVisibleLine())
      setVertScrollPosition(text.getCursor().getTextPosition().line);
    else if (text.getCursor().getTextPosition().line > getBottomVisibleLine())
      setVertScrollPosition(text.getCursor().getTextPosition().line - getNumVisibleLines() + 1);
    if (text.getCursor().getOffset() < getLeftVisibleColumn()) 
      setHorzScrollPosition(text.getCursor().getOffset());
    else if (text.getCursor().getOffset() > getRightVisibleColumn()) 
      setHorzScrollPosition(text.getCursor().getOffset() - getNumVisibleColumns() + 1);
  }
  
  // ComponentListener methods
  
  public void componentResized(ComponentEvent e) { 
    // the horizontal scrollbar sits at the bottom, the vertical one at the right
    insets.bottom = hScroll.getBounds().height;
    // The insets keep text from being drawn under the scrollbars; the vertical range is then
    // recomputed for the new height.
    insets.right = vScroll.getBounds().width;
    resizeVertScroll();
  }
  public void componentMoved(ComponentEvent e) {}
  public void componentShown(ComponentEvent e) {}
  public void componentHidden(ComponentEvent e) {}
 
  // AdjustmentListener methods

  public void adjustmentValueChanged(AdjustmentEvent e) {
    if (e.getAdjustable() == vScroll)
      setVertScrollPosition(e.getValue());  
    else if (e.getAdjustable() == hScroll)
      setHorzScrollPosition(e.getValue());
    // Repaints after every scrollbar event, even when the position did not change.
    repaint();
  }
  
  ScrollingTextDrawer() {
    addComponentListener(this);
    setLayout(new BorderLayout());
    // Starts with a range of 0 to 1 until the first resize sets the real line count.
    vScroll = new Scrollbar(Scrollbar.VERTICAL,0,1,0,1);
    vScroll.addAdjustmentListener(this);
    add(vScroll,BorderLayout.EAST);
    // The horizontal range is fixed at 512 columns, with 10 visible.
    hScroll = new Scrollbar(Scrollbar.HORIZONTAL,0,10,0,512);
    hScroll.addAdjustmentListener(this);
    add(hScroll,BorderLayout.SOUTH);
  }

}
