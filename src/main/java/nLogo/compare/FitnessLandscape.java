package nLogo.compare;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Grid of the runs of an experiment along one or two varied sliders, each cell shaded by its
 * fitness. Hovering shows a cell's values, clicking plots its run.
 */
@SuppressWarnings("serial")
class FitnessLandscape
    extends Canvas
    implements MouseListener, MouseMotionListener
{
  private final BehaviorSpace behaviorSpace;
  private final EvaluationFrame frame;
  private SliderDescriptor slider1, slider2;  // column and row axes; null = none
  private boolean fitnessesCalculated = false;

  void fitnessesCalculated(boolean b) { fitnessesCalculated = b; }

  void slider1(SliderDescriptor s) { slider1 = s; }

  void slider2(SliderDescriptor s) { slider2 = s; }

  // lays the grid out for the current axes and repaints
  void updateDisplay()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // recomputes every cell's fitness from the frame's ranking options and repaints
  void updateFitnesses()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void mouseClicked(MouseEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void mouseMoved(MouseEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void mouseExited(MouseEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void mouseDragged(MouseEvent e) { }

  public void mouseEntered(MouseEvent e) { }

  public void mousePressed(MouseEvent e) { }

  public void mouseReleased(MouseEvent e) { }

  FitnessLandscape(BehaviorSpace behaviorSpace, EvaluationFrame frame)
  {
    this.behaviorSpace = behaviorSpace;
    this.frame = frame;
    addMouseListener(this);
    addMouseMotionListener(this);
  }
}
