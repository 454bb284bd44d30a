package nLogo.compare;

import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

import nLogo.window.CompilerWindow;
import nLogo.window.Engine;
import nLogo.window.graphing.GraphManager;
import nLogo.window.graphing.GraphWidget;

/**
 * Hub of a parameter sweep: the setup frame, the progress dialog, the sliders and buttons to
 * use, the value descriptors, and the data of every finished run (key → DataSet).
 */
public class BehaviorSpace
{
  Engine nle;
  GraphManager graphManager;
  SetupFrame setupFrame;
  SetupPanel setupPanel;
  ProgressDialog progressDialog;
  protected Vector sliders = new Vector();            // SliderWidgets
  protected Vector sliderDescriptors = new Vector();  // SliderDescriptors, same order as sliders
  protected Vector buttons = new Vector();            // SaveableButtonWidgets
  GraphWidget oldGraph;
  boolean comparisonEvaluationMode = false;

  private final CompilerWindow compiler;
  private final Hashtable dataHash = new Hashtable();
  private final Vector multiKeys = new Vector();
  private final Vector multiKeysSizes = new Vector();
  private final Vector multiKeysRefs = new Vector();

  // remembers the current graph, clears the stored runs, resets the progress dialog
  void comparisonBegun()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // every descriptor back to its first value
  void resetSliderValues()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // stores the "Behavior Pen" data of the run under setupPanel.currentRunKey
  void runFinished()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // false once every descriptor is at its last value
  boolean modelRunsLeft()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // odometer step: next value of descriptor i, carrying into i+1 on wrap
  void incrementSliderValue(int i)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // hides the progress dialog and opens the evaluation window on the collected runs
  void comparisonEnded()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // refills the slider and button lists from the compiler's widgets and shows the setup frame
  public void showSetup()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public BehaviorSpace(Engine nle, GraphManager graphManager, CompilerWindow compiler,
                       Container linkParent)
  {
    this.nle = nle;
    this.graphManager = graphManager;
    this.compiler = compiler;
    throw new UnsupportedOperationException("skeleton");
  }
}
