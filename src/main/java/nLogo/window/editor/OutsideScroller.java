/*
 * Keeps an editor scrolling, and its selection growing, on its own thread while a mouse drag stays
 * outside the visible text. The UI side stores the latest mouse event with setMousePos, turns the
 * behaviour on with setScrollOutside and starts a pass with setRunning, which wakes the thread
 * from its wait. While both flags hold, run calls scroll about every 100 ms. Once the pointer is
 * back inside the view, scroll clears running and run waits again.
 */
package nLogo.window.editor;

import java.awt.Point;
import java.awt.event.MouseEvent;

class OutsideScroller extends Thread {
  private Editor editor;
  /**
   * Volatile because the UI thread writes it and this thread reads it.
   */
  private volatile MouseEvent mousePos;
  private volatile boolean canScroll;
  private boolean running;
  /**
   * Chosen by setRunning; scroll reads it to decide whether a drag extends by character, word or
   * line.
   */
  private int selectionMode;

  void setMousePos(MouseEvent mousePos) { this.mousePos = mousePos; }
  boolean canScrollOutside() { return canScroll; }
  void setScrollOutside(boolean canScroll) { this.canScroll = canScroll; }
  /**
   * Sets the flag and mode under the lock before notify, so the thread sees both when it wakes
   * from its wait in run.
   */
  synchronized void setRunning(int mode) { 
    running = true;
    selectionMode = mode; 
    notify(); 
  }
  public void run() {
    while (!interrupted()) {
      if (canScroll && running)
        scroll();
      else {
        synchronized(this) {
          try {
            // Cleared under the lock before waiting, so the loop only resumes after the next
            // setRunning. One that came after the check above is kept and scrolls at once.
            if (!(canScroll && running)) {
              running = false;
              wait();
            }
          }
          catch (InterruptedException e) { return; }
        }
      }
    }
  }
  /**
   * Reads the last stored mouse event, so setMousePos must have been called before the first pass.
   */
  private final void scroll() {
    Point p = mousePos.getPoint();
    TextPosition tp = editor.getTextPosition(p);
    int vertLinesOut = 0;
    int horizLinesOut = 0;
    // Turns the pointer's x into a text column by rounding to the nearest character cell and
    // adding the first visible column.
    int index = (int)Math.round((double)(p.x - editor.getLeftInset()) / editor.charWidth()) + editor.getLeftVisibleColumn();
    // Counts how far the pointer is outside the view in lines. Above the view the row is zero or
    // negative and is negated; below, the visible line count is subtracted. With 20 visible lines,
    // row -3 gives 3, row 25 gives 5 and row 4 gives -16.
    vertLinesOut = (p.y - editor.getTopInset()) / editor.charHeight();
    vertLinesOut = (vertLinesOut <= 0) ? vertLinesOut * -1 : 
                                         vertLinesOut - editor.getNumVisibleLines();
    
    horizLinesOut = (p.x - editor.getLeftInset()) / editor.charWidth();
    horizLinesOut = (horizLinesOut <= 0) ? horizLinesOut * -1 : 
                                           horizLinesOut - editor.getNumVisibleColumns();
    
    // Inside the view both counts are negative, so the pass clears running and run goes back to
    // waiting. Row or column zero counts as outside.
    if (Math.max(horizLinesOut, vertLinesOut) >= 0) {
      // The sleep sets the repeat rate. On interrupt the flag is set again so the test in run sees
      // it and the thread ends.
      try { Thread.sleep(100); }
      catch(InterruptedException ex){ interrupt(); return; }
      // Scrolls just far enough that the pointer's line becomes the top or the bottom visible
      // line.
      if (tp.line < editor.getTopVisibleLine()) 
         editor.setVertScrollPosition(tp.line);
      else if (tp.line > editor.getBottomVisibleLine()) 
         editor.setVertScrollPosition(tp.line - editor.getNumVisibleLines() + 1);
      // If the pointer is past the right edge at the end of its line, the view scrolls to the line
      // length and stops following the pointer.
      if (index <= editor.getLeftVisibleColumn()) 
         editor.setHorzScrollPosition(index - 1);
      else if (index > editor.getRightVisibleColumn() && !tp.equals(editor.text.getEndingTextPosition(tp.line)))
         editor.setHorzScrollPosition(index - editor.getNumVisibleColumns() + 1);
      else if (index > editor.getRightVisibleColumn() && tp.equals(editor.text.getEndingTextPosition(tp.line)))
         editor.setHorzScrollPosition(editor.text.getLine(tp.line).getLength() - editor.getNumVisibleColumns() + 1);
      // Clamps a negative character position to zero before it is compared with the cursor and
      // used for selection.
      if (tp.position < 0) tp.position = 0;
      if (!tp.equals(editor.text.getCursor().getTextPosition())) { 
        // Mode 1 moves the cursor and drag point to the exact position, mode 2 extends by words
        // and any other mode by whole lines.
        switch (selectionMode) {
          case 1: editor.text.getCursor().setTextPosition(tp);
                  editor.text.getSelection().setDragPoint(tp);
                  break;
          case 2: editor.selectWord(tp,true); 
                  break;
          default: editor.selectLine(tp,true); 
                   break;
        } 
        editor.selectiveRepaint();
      } 
    } 
    else running = false;
  } 
  OutsideScroller(Editor editor) {
    this.editor = editor;
    canScroll = false;
    running = false;
    mousePos = null;
  } 
}
