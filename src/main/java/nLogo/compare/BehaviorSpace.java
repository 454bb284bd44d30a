package nLogo.compare;

import java.awt.Container;
import java.awt.EventQueue;
import java.util.Hashtable;
import java.util.Vector;

import nLogo.nvm.LogoException;
import nLogo.window.CompilerWindow;
import nLogo.window.Engine;
import nLogo.window.SaveableButtonWidget;
import nLogo.window.SliderWidget;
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
  // the runs of the current experiment; each experiment gets new ones, so an evaluation window
  // left open keeps its own
  private Hashtable dataHash = new Hashtable();
  private Vector multiKeys = new Vector();
  private Vector multiKeysSizes = new Vector();
  private Vector multiKeysRefs = new Vector();

  // remembers the current graph, starts new stores for the runs, resets the progress dialog
  void comparisonBegun()
  {
    oldGraph = currentGraph();
    dataHash = new Hashtable();
    multiKeys = new Vector();
    multiKeysSizes = new Vector();
    multiKeysRefs = new Vector();
    comparisonEvaluationMode = false;
    progressDialog.initialize();
    graphManager.currentGraph(oldGraph);  // the setup button plots into the model's plot
  }

  // the current graph, or null when the model has no current plot
  GraphWidget currentGraph()
  {
    try {
      return graphManager.currentGraph();
    }
    catch (LogoException ex) {
      return null;
    }
  }

  // every descriptor back to its first value
  void resetSliderValues()
  {
    for (int i = 0; i < sliderDescriptors.size(); i++)
      ((SliderDescriptor) sliderDescriptors.elementAt(i)).currentIndex(0);
  }

  // stores the "Behavior Pen" data of the run under setupPanel.currentRunKey; a repeated key's
  // n-th repeat goes under key + " " + n
  void runFinished()
  {
    graphManager.selectGraphNoCreate("Behavior Plot");
    graphManager.selectOrCreatePen("Behavior Pen");
    DataSet data = new DataSet(graphManager.getYcorsAsVector());
    String key = setupPanel.currentRunKey;
    if (!dataHash.containsKey(key))
      dataHash.put(key, data);
    else {
      int posn = multiKeys.indexOf(key);
      if (posn == -1) {
        multiKeys.addElement(key);
        multiKeysSizes.addElement(new Integer(1));
        multiKeysRefs.addElement(new Integer(0));
        posn = multiKeys.size() - 1;
      }
      int n = ((Integer) multiKeysSizes.elementAt(posn)).intValue();
      dataHash.put(key + " " + n, data);
      multiKeysSizes.setElementAt(new Integer(n + 1), posn);
    }
    progressDialog.incrementRunCounter();
    progressDialog.resetGraph();
    graphManager.currentGraph(oldGraph);
  }

  // false once every descriptor is at its last value
  boolean modelRunsLeft()
  {
    for (int i = 0; i < sliderDescriptors.size(); i++) {
      SliderDescriptor d = (SliderDescriptor) sliderDescriptors.elementAt(i);
      if (d.currentIndex() < d.numValues() - 1)
        return true;
    }
    return false;
  }

  // odometer step: next value of descriptor i, carrying into i+1 on wrap
  void incrementSliderValue(int i)
  {
    if (i >= sliderDescriptors.size())
      return;
    SliderDescriptor d = (SliderDescriptor) sliderDescriptors.elementAt(i);
    if (d.currentIndex() + 1 < d.numValues())
      d.currentIndex(d.currentIndex() + 1);
    else {
      d.currentIndex(0);
      incrementSliderValue(i + 1);
    }
  }

  // hides the progress dialog (on the event thread, as SetupPanel.internalAbort does) and opens
  // the evaluation window on the collected runs
  void comparisonEnded()
  {
    EventQueue.invokeLater(() -> progressDialog.setVisible(false));
    Vector frozen = new Vector();
    for (int i = 0; i < sliderDescriptors.size(); i++) {
      SliderDescriptor copy = new SliderDescriptor((SliderDescriptor) sliderDescriptors.elementAt(i));
      copy.modelSpaceValue = copy.ithValue(0, true);
      frozen.addElement(copy);
    }
    comparisonEvaluationMode = true;
    new EvaluationFrame(this, dataHash, multiKeys, multiKeysSizes, multiKeysRefs, frozen).display();
    // the evaluation frame made its own graph current
    graphManager.currentGraph(oldGraph);
  }

  // paints the changed patches into the progress dialog's view; Engine.updateDisplay calls it
  // while an experiment runs
  public void updateGraphics()
  {
    if (progressDialog.isShowing())
      progressDialog.updateGraphics();
  }

  // refills the slider and button lists from the compiler's widgets and shows the setup frame;
  // a slider keeps its edited values, a new one starts at its current value
  public void showSetup()
  {
    Vector oldDescriptors = sliderDescriptors;
    sliders = new Vector();
    sliderDescriptors = new Vector();
    buttons = new Vector();
    for (int i = 0; i < compiler.globalWidgets.size(); i++) {
      Object w = compiler.globalWidgets.elementAt(i);
      if (!(w instanceof SliderWidget) || ((SliderWidget) w).valueName().equals(""))
        continue;
      SliderWidget slider = (SliderWidget) w;
      SliderDescriptor descriptor = null;
      for (int j = 0; j < oldDescriptors.size() && descriptor == null; j++)
        if (((SliderDescriptor) oldDescriptors.elementAt(j)).name.equals(slider.valueName()))
          descriptor = (SliderDescriptor) oldDescriptors.elementAt(j);
      if (descriptor == null) {
        Vector values = new Vector();
        values.addElement(new Double(slider.value().doubleValue()));
        descriptor = new SliderDescriptor(slider.valueName(), values, true);
      }
      sliders.addElement(slider);
      sliderDescriptors.addElement(descriptor);
    }
    for (int i = 0; i < compiler.widgets.size(); i++)
      if (compiler.widgets.elementAt(i) instanceof SaveableButtonWidget)
        buttons.addElement(compiler.widgets.elementAt(i));
    setupPanel.updateSliderViews();
    setupPanel.updateButtonViews();
    setupPanel.selectButtons();
    setupFrame.setVisible(true);
    setupFrame.toFront();
  }

  public BehaviorSpace(Engine nle, GraphManager graphManager, CompilerWindow compiler,
                       Container linkParent)
  {
    this.nle = nle;
    this.graphManager = graphManager;
    this.compiler = compiler;
    setupFrame = new SetupFrame(this, linkParent, compiler);
    setupPanel = setupFrame.getPanel();
    progressDialog = new ProgressDialog(this);
    nle.behaviorSpace = this;
  }
}
