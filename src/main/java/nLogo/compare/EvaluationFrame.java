package nLogo.compare;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.Vector;

import nLogo.awt.OptionDialog;
import nLogo.util.Utils;
import nLogo.window.InterfaceWidgetContainer;
import nLogo.window.WidgetResizeControl;
import nLogo.window.graphing.GraphManager;
import nLogo.window.graphing.GraphWidget;

// provides the user access to the fitness landscape
// calculated by FitnessLandscape, as well as data for specific runs
public class EvaluationFrame
    extends Frame
    implements WindowListener, ItemListener {
	
    // curve type, point statistic, slope and statistic value constants
    static final int LINEAR = 0;
    /**
     * LINEAR and EXPONENTIAL are 0 and 1, the same as their curveTypeMenu indices, which
     * handleBadExponData relies on. All thirteen constants are distinct.
     */
    static final int EXPONENTIAL = 1;
    static final int MAX_VALUE = 2;
    static final int MIN_VALUE = 3;
    static final int AVG_VALUE = 4;
    static final int FINAL_VALUE = 5;
    static final int TIME_CLICKS = 6;
    static final int INCREASING = 7;
    static final int DECREASING = 8;
    static final int CONSTANT = 9;
    static final int HIGH = 10;
    static final int LOW = 11;
    static final int NEAR_0 = 12;
	
    // used to access run data, slider data
    private BehaviorSpace behaviorSpace;
    private Hashtable dataHash;
    private GraphManager graphManager;
    Vector multiKeys;
    Vector multiKeysSizes;
    Vector multiKeysRefs;
    private Vector frozenSliderDescriptors;
    private Vector variedSliderDescriptors;
    private Vector unvariedSliderDescriptors;
	
    // for experiments with more than two varied sliders, the number of
    // sliders investigated is limited to 2.
    private int sliderIndex;
    private int newestCheckedIndex;
    private int oldestCheckedIndex;
	
    // used to decide whether or not the run data graph needs an update
    protected boolean viewOptionChanged = false;
    SliderDescriptor emptySlider = new SliderDescriptor();
	
    // info used to display run data graphs
    private boolean addBestFit = true;
    private boolean addAllData = false;
    private Vector keysInGraph;
    private GraphWidget graph;
	
    // fitness landscape ranking parameters
    boolean investigatingLinearStats = false;
    double slopeOverError = 50.0;
    int slopeSteepness = INCREASING;
    int statValue = HIGH;
    int curveType = LINEAR;
    int pointStatType = FINAL_VALUE;
	
    // user options/UI components
    private Checkbox slopeCheckbox;
    private Checkbox pointStatCheckbox;
    private Checkbox addBestFitCheckbox;
    private Checkbox addAllDataCheckbox;
    private CheckboxGroup slopeOrPointStat;
    private Choice curveTypeMenu;
    private Choice slopeSteepnessMenu;
    private Choice valTypeMenu;
    private Choice statValueMenu;
    private Choice slopeOverErrorMenu;
    private Choice columnMenu;
    private Choice rowMenu;
    protected FitnessLandscape fitnessLandscape;
    private Panel fitnessPanel;
    private Panel comparisonSlidersPanel;
    private Panel fullComparisonSlidersPanel;
    private Panel fitnessLandscapePanel;
    private Panel graphPanel;
    private Panel currentValuesPanel;
    private Panel unvariedSlidersPanel;
    private Label currentValuesLabel;
    private Label currentValuesList;
    private Label fitnessPanelLabel;
    private Label comparisonSlidersLabel;
    private Label mouseOverLabel;
    private Label unvariedSlidersLabel;
    private GridBagConstraints slidersPanelConstraints;
    private GridBagLayout comparisonSlidersPanelGridbag;
	
	
    // adds the sliders to the UI, resets the graph and displays the frame
    void display() {
	// mark the landscape's fitnesses as not yet calculated
	fitnessLandscape.fitnessesCalculated(false);
		
	// create the slider panel
	variedSliderDescriptors = new Vector();
	unvariedSliderDescriptors = new Vector();
	rowMenu.add("<none>");
	columnMenu.add("<none>");
	for (int i = 0; i < frozenSliderDescriptors.size(); i++) {
	    SliderDescriptor s =
		(SliderDescriptor) frozenSliderDescriptors.elementAt(i);
	    // A slider is treated as varied only when it has more than one value. The rest are listed
	    // with their single model-space value.
	    if (s.numValues() > 1) {
		createComparisonSlider(s);
		rowMenu.add(s.name);
		columnMenu.add(s.name);
		variedSliderDescriptors.addElement(s);
	    }
	    else unvariedSliderDescriptors.addElement(s);
	}
	// make sure the labels are appropriate
	if (variedSliderDescriptors.isEmpty()) {
	    comparisonSlidersLabel.setText("No sliders held constant");
	}
	if (unvariedSliderDescriptors.isEmpty()) {
	    unvariedSlidersLabel.setText("No unvaried sliders");
	}
	// add the unvaried sliders to their panel
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	unvariedSlidersPanel.setLayout(gridbag);
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(unvariedSlidersLabel,c);
	unvariedSlidersPanel.add(unvariedSlidersLabel);
	for (int i = 0; i < unvariedSliderDescriptors.size(); i++) {
	    SliderDescriptor s =
		(SliderDescriptor) unvariedSliderDescriptors.elementAt(i);
	    Label newLabel =
		new Label(s.name + ":   " + s.modelSpaceValue);
	    gridbag.setConstraints(newLabel,c);
	    unvariedSlidersPanel.add(newLabel);
	}
	// show the frame and set various graph defaults
	pack();
	validate();
	this.setVisible(true);
	graphManager.selectGraph(graph);
	graphManager.clear();
	// Zeroed ranges give addRunToGraph's grow-only checks a starting point of 0.
	graphManager.yMin(0.0);
	graphManager.yMax(0.0);
	graphManager.xMin(0.0);
	graphManager.xMax(0.0);	
	graphManager.currentGraph().xLabel("Time");
	graphManager.currentGraph().yLabel("Behavior");
	graphManager.currentGraph().repaint();
		
	// no sliders selected initially
	fitnessLandscape.slider1(null);
	fitnessLandscape.slider2(null);
		
	// set final position
	Rectangle r = behaviorSpace.setupPanel.getBounds();
	// Puts the frame's top-left corner at the centre of the setup panel, replacing the
	// constructor's starting position.
	setLocation(r.x + r.width/2,r.y + r.height/2);
    }
	
	
    // creates and adds a ComparisonSlider for the specified SliderDescriptor
    private final void createComparisonSlider(SliderDescriptor s) {
	ComparisonSlider slider = new ComparisonSlider(this,s);
	WidgetResizeControl control =
	    new WidgetResizeControl
	    (slider, new InterfaceWidgetContainer(behaviorSpace.nle));
	// A fresh constraints object for each slider: 10 pixels of space below it, and it fills the
	// row horizontally.
	slidersPanelConstraints = new GridBagConstraints();
	slidersPanelConstraints.anchor = GridBagConstraints.WEST;
	slidersPanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
	slidersPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
	slidersPanelConstraints.insets = new Insets(0,0,10,0);
	slidersPanelConstraints.weightx = 1.0;
	comparisonSlidersPanelGridbag.setConstraints(control, 
						     slidersPanelConstraints);
	comparisonSlidersPanel.add(control);
    }
	
	
    // adds sliders to the panel based on the current slider choices made by
    // the user in the row and column menus
    private final void updateSliderPanel() {
	// The clone lets sliders be removed from v while variedSliderDescriptors keeps its order for
	// the menu-index lookups.
	Vector v = (Vector) variedSliderDescriptors.clone();
	int col = columnMenu.getSelectedIndex();
	int row = rowMenu.getSelectedIndex();
	fitnessLandscape.slider1(null);
	fitnessLandscape.slider2(null);
	// hold all but one or two sliders constant
	if (col > row) {
	    fitnessLandscape.slider1((SliderDescriptor)
				     variedSliderDescriptors.elementAt(col - 1));
	    // Remove the column's slider before the row's: col - 1 is the larger index here, so taking
	    // it out first leaves row - 1 pointing at the same slider in v.
	    v.removeElementAt(col - 1);
	    if (row > 0) {
		fitnessLandscape.slider2((SliderDescriptor)
					 variedSliderDescriptors.elementAt(row - 1));
		v.removeElementAt(row - 1);
	    }
	    else if (row == 0 && v.isEmpty())
		fitnessLandscape.slider2(emptySlider);
	}
	else if (col < row) {
	    fitnessLandscape.slider2((SliderDescriptor)
				     variedSliderDescriptors.elementAt(row - 1));
	    // Remove the row's slider before the column's: row - 1 is the larger index here, so taking
	    // it out first leaves col - 1 pointing at the same slider in v.
	    v.removeElementAt(row - 1);
	    if (col > 0) {
		fitnessLandscape.slider1((SliderDescriptor)
					 variedSliderDescriptors.elementAt(col - 1));
		v.removeElementAt(col - 1);
	    }
	    else if (col == 0 && v.isEmpty())
		fitnessLandscape.slider1(emptySlider);
	}
	else if (col == row && col > 0)
	    v.removeElementAt(col - 1);
	// remove all previous comparison sliders from the panel
	comparisonSlidersPanel.removeAll();
	// put the new comparison sliders into the panel
	if (!v.isEmpty()) {
	    comparisonSlidersLabel.setText("Sliders currently held constant");
	    for (int i = 0; i < v.size(); i++)
		createComparisonSlider((SliderDescriptor) v.elementAt(i));
	}
	else {
	    comparisonSlidersLabel.setText("No sliders held constant");
	}	
    }
	
	
    // when moused-over from grid, displays the slider values and the
    // fitness or point statistic of the corresponding run
    void setCurrentSpaceValues
	(String sliderName1, int sliderIndex1,
	 String sliderName2, int sliderIndex2,
	 double fitness, double minFitness, DataSet ds) {
	if (comparisonSlidersPanel.getComponents().length > 0) {
	}
	double val1 = -1;
	double val2 = -1;
	double valToDisplay = -1;
	String textVersion = "fitness";
	SliderDescriptor s1 = getFrozenSliderDescriptor(sliderName1);
	// A slider name that isn't found leaves its value at -1. When s1 is null, only the second
	// slider is shown, even if s2 is null too.
	if (s1 != null) val1 = s1.ithValue(sliderIndex1,true);
	SliderDescriptor s2 = getFrozenSliderDescriptor(sliderName2);
	if (s2 != null) val2 = s2.ithValue(sliderIndex2,true);
	// values are displayed rounded off to two decimal places
	if (investigatingLinearStats) {
	    // In slope mode the value is shown relative to minFitness: a fitness of 7.5 with a minimum
	    // of 2.0 shows 5.5.
	    valToDisplay = Utils.approximate(fitness - minFitness,2);
	}
	else {
	    // The point-statistic branch reads ds, so ds must be non-null whenever slope ranking
	    // is off.
	    switch (pointStatType) {
	    case MAX_VALUE:
		valToDisplay = ds.maxValue;
		textVersion = "maximum";
		break;
	    case MIN_VALUE:
		valToDisplay = ds.minValue;
		textVersion = "minimum";
		break;
	    case AVG_VALUE:
		valToDisplay = ds.avgValue;
		textVersion = "mean";
		break;
	    case FINAL_VALUE:
		valToDisplay = ds.lastValue;
		textVersion = "final";
		break;
	    case TIME_CLICKS:
		valToDisplay = ds.timeClicks;
		textVersion = "time clicks";
		break;
	    }
	    valToDisplay = Utils.approximate(valToDisplay,2);
	}
	// there are three possible display formats for this label,
	// depending on which sliders are being shown:
	if (s1 == null && s2 == null) // no slider axis: one cell
	    currentValuesList.setText(textVersion + " = " + valToDisplay);
	else if (s1 == null) { // only the second slider
	    currentValuesList.setText(sliderName2 
				      + " = " 
				      + val2
				      + ",   " 
				      + textVersion
				      + " = "
				      + valToDisplay); 
	}
	else if (s2 == null) { // only the first slider
	    currentValuesList.setText(sliderName1 
				      + " = " 
				      + val1
				      + ",   " 
				      + textVersion
				      + " = "
				      + valToDisplay); 
	}
	else { // both sliders; we can only show 2 sliders!
	    currentValuesList.setText(sliderName1 
				      + " = " 
				      + val1
				      + ",   " 
				      + sliderName2 
				      + " = " 
				      + val2
				      + ",   " 
				      + textVersion
				      + " = "
				      + valToDisplay);
	}
    }
	
	
    // updates the panel display given run-setting parameter changes
    public void itemStateChanged(ItemEvent evt) {
	// set redraw flag
	viewOptionChanged = true;
	if (evt.getSource() == slopeCheckbox) {
	    investigatingLinearStats = true;
	    curveTypeMenu.setEnabled(true);
	    slopeSteepnessMenu.setEnabled(true);
	    slopeOverErrorMenu.setEnabled(true);
	    valTypeMenu.setEnabled(false);
	    statValueMenu.setEnabled(false);
	    // Fitnesses are recomputed only in comparison evaluation mode, and the menu cases below
	    // also skip the recomputation when the option doesn't affect the current ranking mode or
	    // didn't change.
	    if (behaviorSpace.comparisonEvaluationMode)
		fitnessLandscape.updateFitnesses();
	}
	else if (evt.getSource() == pointStatCheckbox) {
	    investigatingLinearStats = false;
	    curveTypeMenu.setEnabled(false);
	    slopeSteepnessMenu.setEnabled(false);
	    slopeOverErrorMenu.setEnabled(false);
	    valTypeMenu.setEnabled(true);
	    statValueMenu.setEnabled(true);
	    if (behaviorSpace.comparisonEvaluationMode)
		fitnessLandscape.updateFitnesses();
	}
	else if (evt.getSource() == curveTypeMenu) {
	    int old = curveType;
	    // The case numbers must follow the order in which the constructor adds the menu items. An
	    // index with no case leaves the old value in place.
	    switch (curveTypeMenu.getSelectedIndex()) {
	    case 0: curveType = LINEAR; break;
	    case 1: curveType = EXPONENTIAL; break;
	    }
	    if (behaviorSpace.comparisonEvaluationMode &&
		investigatingLinearStats &&
		curveType != old)
		fitnessLandscape.updateFitnesses();
	}
	else if (evt.getSource() == slopeSteepnessMenu) {
	    int old = slopeSteepness;
	    switch (slopeSteepnessMenu.getSelectedIndex()) {
	    case 0: slopeSteepness = INCREASING; break;
	    case 1: slopeSteepness = DECREASING; break;
	    case 2: slopeSteepness = CONSTANT; break;
	    }
	    if (behaviorSpace.comparisonEvaluationMode &&
		investigatingLinearStats &&
		slopeSteepness != old)
		fitnessLandscape.updateFitnesses();
	}
	else if (evt.getSource() == slopeOverErrorMenu) {
	    // Each item is ten times its index, matching the item labels: index 5 gives 50, the
	    // field's initial value.
	    slopeOverError =
		slopeOverErrorMenu.getSelectedIndex() * 10;
	    if (behaviorSpace.comparisonEvaluationMode &&
		investigatingLinearStats)
		fitnessLandscape.updateFitnesses();
	}
	// menus
	else if (evt.getSource() == rowMenu ||
		 evt.getSource() == columnMenu) {
	    updateSliderPanel();
	    fitnessLandscape.updateDisplay();
	    validate();
	    pack();
	}
	else if (evt.getSource() == valTypeMenu) {
	    int old = pointStatType;
	    // Menu order here is Final, Maximum, Minimum, Mean, Time clicks, which is not the order of
	    // the constant values.
	    switch (valTypeMenu.getSelectedIndex()) {
	    case 0: pointStatType = FINAL_VALUE; break;
	    case 1: pointStatType = MAX_VALUE; break;
	    case 2: pointStatType = MIN_VALUE; break;
	    case 3: pointStatType = AVG_VALUE; break;
	    case 4: pointStatType = TIME_CLICKS; break;
	    }
	    if (behaviorSpace.comparisonEvaluationMode &&
		!investigatingLinearStats &&
		pointStatType != old)
		fitnessLandscape.updateFitnesses();
	}
	else if (evt.getSource() == statValueMenu) {
	    int old = statValue;
	    switch (statValueMenu.getSelectedIndex()) {
	    case 0: statValue = HIGH; break;
	    case 1: statValue = LOW; break;
	    case 2: statValue = NEAR_0; break;
	    }
	    if (behaviorSpace.comparisonEvaluationMode &&
		!investigatingLinearStats &&
		statValue != old)
		fitnessLandscape.updateFitnesses();
	}	
	// show best-fit lines/curves
	else if (evt.getSource() == addBestFitCheckbox) {
	    addBestFit = addBestFitCheckbox.getState();
	}
	// show multiple run data on graph
	else if (evt.getSource() == addAllDataCheckbox) {
	    addAllData = addAllDataCheckbox.getState();
	    // Clears the keys along with the graph, so pen numbering and colours start again at "run
	    // 1".
	    keysInGraph.removeAllElements();
	    graph.clear();
	}
    }
	
    // for a given pair of slider (value X characteristic) choices, return
    // the run number used in the key of a specific run in the dataHash,
    // or -1 if no run number is needed
    private final int getRunNumber(SliderDescriptor slider1, int sliderIndex1,
				   SliderDescriptor slider2, int sliderIndex2) {
	// start by retrieving the actual values of each slider in this setting
	double val1 = slider1.ithValue(sliderIndex1,true);
	// Both sliders must be non-null, since ithValue and numInstances are called on each.
	double val2 = slider2.ithValue(sliderIndex2,true);
	// are there multiple runs for each setting of these values?
	int numVals1 = slider1.numInstances(val1);
	int numVals2 = slider2.numInstances(val2);
	// if only one run, return -1 to indicate this
	if (numVals1 == 1 && numVals2 == 1) return -1;
	// return index value for this combination of sliders X run number
	int slider1CharIndex = slider1.instanceOfValue(sliderIndex1);
	int slider2CharIndex = slider2.instanceOfValue(sliderIndex2);
	// The first instance of a combination is stored under the key without a run-number suffix, the
	// same way getRunData treats a reference count of 0.
	if (slider1CharIndex == 0 && slider2CharIndex == 0) return -1;
	// Flattens the two instance positions into one run number, with slider2's instance varying
	// fastest. For example, numVals2 = 3, slider1 instance 1 and slider2 instance 2 give 1 * 3 + 2
	// = 5.
	return slider1CharIndex * numVals2 + slider2CharIndex;
    }
	
	
    // displays data for a run setting on the central graph
    void addRunToGraph(SliderDescriptor slider1, int sliderIndex1,
		       SliderDescriptor slider2, int sliderIndex2) {
	DataSet ds;
	String run = "";
	// first, create a run-specific key string, which will be used to
	// reference the run data in the dataHash:
	for (int i = 0; i < frozenSliderDescriptors.size(); i++) {
	    SliderDescriptor s =
		(SliderDescriptor) frozenSliderDescriptors.elementAt(i);
	    if (s == slider1)
		run += slider1.ithValue(sliderIndex1,true) + " ";
	    else if (s == slider2)
		run += slider2.ithValue(sliderIndex2,true) + " ";
	    else run += s.modelSpaceValue + " ";
	}
	// finally, find the appropriate run number for this setting and append
	// it to the key string:
	int runNum = getRunNumber(slider1, sliderIndex1,
				  slider2, sliderIndex2);
	// run already ends in a space, so a run number follows two spaces.
	if (runNum != -1) run += " " + runNum;
	// look up the Dataset in the Hashtable
	ds = getRunDataDirect(run);
	// set the current graph
	graphManager.selectGraph(graph);
	// either add a single pen, or add additional pens
	if (addAllData) addAdditionalPen(ds,run);
	else addSinglePen(ds);
	// adjust graph range if necessary
	if (ds.maxValue > graphManager.yMax())
	    graphManager.yMax(Utils.approximate(ds.maxValue,1));
	if (ds.minValue < graphManager.yMin())
	    graphManager.yMin(Utils.approximate(ds.minValue,1));
	if (ds.timeClicks > graphManager.xMax())
	    graphManager.xMax(ds.timeClicks);
	graphManager.currentGraph().repaint();
    }
	
	
    // loads a DataSet into the onscreen graph in display-data mode
    private final void addSinglePen(DataSet ds) {
	// clear graph
	graphManager.clear();
	// data pen
	graphManager.selectOrCreatePen("Behavior");
	graphManager.setPenColor(Color.blue);	
	for (int i = 0; i < ds.dataPoints.size(); i++) {
	    graphManager.plot(((Double) ds.dataPoints.elementAt(i)).doubleValue());
	}
	// calculate/add best-fit line/curve(s)
	if (addBestFit) {
	    // for LINEAR lines we'll only need two data points, but for
	    // other curves, we need to add all of them:
	    if (curveType != LINEAR) {
		graphManager.selectOrCreatePen("Best-fit curve");
		for (int i = 0; i < ds.bestFitCurvePoints.size(); i++) {
		    graphManager.plot(((Double) ds.bestFitCurvePoints.
				       elementAt(i)).doubleValue());
		}
	    }
	    else {
		graphManager.selectOrCreatePen("Best-fit line");
		graphManager.plot(0.0,ds.bestFitLineY1);
		graphManager.plot(ds.timeClicks,ds.bestFitLineY2);
	    }
	}
    }
	
	
    // loads a DataSet into the onscreen graph in compare-data mode
    private final void addAdditionalPen(DataSet ds, String rc) {
	// only add DataSet if we don't already have it!
	if (!keysInGraph.contains(rc)) {
	    keysInGraph.addElement(rc);
	    int penNum = keysInGraph.size();
	    graphManager.selectOrCreatePen("run " +
					   Integer.toString(penNum));
	    // Each superimposed run gets a colour 10 apart: pen 1 uses 15, pen 2 uses 25.
	    graphManager.setPenColor(nLogo.agent.Color.getColor(5 + (10 * penNum)));
	    for (int i = 0; i < ds.dataPoints.size(); i++) {
		graphManager.plot(((Double) ds.dataPoints.
				   elementAt(i)).doubleValue());
	    }
	}
    }
	
	
    // This method returns a specific run dataset directly.  It uses no
    // reference lists or tricks to return a particular run a series of
    // times (see getRunData for that).
    DataSet getRunDataDirect(String runSettingString) {
	return (DataSet) dataHash.get(runSettingString);
    }
    
    // clears all the reference counters for the keys in the
    // multiple runs Hashtable.
    void resetDataAccess() {
	for (int i = 0; i < multiKeysRefs.size(); i++)
	    multiKeysRefs.setElementAt(new Integer(0),i);
    }
	
	
    // if users are choosing to compare different runs for the same
    // slider settings, we have to do additional tricks with the run
    // numbers so that BS knows which of the stored identical runs to
    // pass back to the evaluator next.
    DataSet getRunData(String runSettingString) {
	// Keys not listed in multiKeys have only one run and go straight to dataHash.
	int posn = multiKeys.indexOf(runSettingString);
	if (posn == -1)
	    return (DataSet) dataHash.get(runSettingString);
	int refNum = ((Integer)(multiKeysRefs.elementAt(posn))).intValue();
	// set number of next reference to plus one
	multiKeysRefs.setElementAt(new Integer(refNum + 1),posn);
	// the case of 0 is easy: no prior keys, so just get the dataset
	if (refNum == 0) return (DataSet) dataHash.get(runSettingString);
	// but otherwise we have to add an appropriate number
	else return (DataSet) dataHash.get(runSettingString + " " + refNum);
    }
	
	
    // returns SliderDescriptor matching a given slider name
    SliderDescriptor getFrozenSliderDescriptor(String name) {
	for (int i = 0; i < frozenSliderDescriptors.size(); i++) {
	    if (((SliderDescriptor) frozenSliderDescriptors.elementAt(i)).
		name.equals(name))
		return (SliderDescriptor) frozenSliderDescriptors.elementAt(i);
	}
	return null;
    }
	
	
    // returns all the currently-set constant runs/settings
    Vector getFrozenSliderDescriptors() {
	// This is the same vector the frame uses, not a copy, so changes to it show up in later
	// lookups and keys.
	return frozenSliderDescriptors;
    }
	
	
    // if run data for an exponential curve consists of both positive and
    // negative values, we can not express it in an exponential equation!
    // In this case, error reporting is kicked down to the evaluation frame.
    void handleBadExponData() {
	String message = "This comparison contains a run with both positive " +
	    "and negative data, so it can't be fit to an exponential curve.";
	String[] buttons = {" OK "};
	OptionDialog.show(this, "Evaluation Error", message, buttons);
	// set comparison choice to LINEAR curve
	curveType = LINEAR;
	// This relies on LINEAR being 0, the index of "Linear" in curveTypeMenu.
	curveTypeMenu.select(LINEAR);
    }
	
	
    // code to use this Frame as its own WindowListener
    // closes the panel if window close is requested
    public void windowClosing(WindowEvent evt) {
	// The frame listens to its own window events, so closing the window disposes of it.
	dispose();
    }
	
    public void windowActivated(WindowEvent evt) {}
    public void windowClosed(WindowEvent evt) {}
    public void windowDeactivated(WindowEvent evt) {}
    public void windowDeiconified(WindowEvent evt) {}
    public void windowIconified(WindowEvent evt) {}
    public void windowOpened(WindowEvent evt) {}
	
	
    // constructor
    EvaluationFrame(BehaviorSpace behaviorSpace,
		    Hashtable dataHash,
		    Vector multiKeys, Vector multiKeysSizes,
		    Vector multiKeysRefs, Vector frozenSliderDescriptors) {
	this.behaviorSpace = behaviorSpace;
	graphManager = behaviorSpace.graphManager;
	this.dataHash = dataHash;
	this.multiKeys = multiKeys;
	this.multiKeysSizes = multiKeysSizes;
	this.multiKeysRefs = multiKeysRefs;
	this.frozenSliderDescriptors = frozenSliderDescriptors;
	// vector used to hold all data paths currently added to the graph
	keysInGraph = new Vector();
	// this frame serves as its own WindowListener
	addWindowListener(this);
	// title
	setTitle("BehaviorSpace: Experiment Evaluation");
	// initialize position (may be changed before being set visible)
	Dimension d = getToolkit().getScreenSize();
	// Starting position only; display() moves the frame before showing it.
	setLocation(d.width / 8, d.height / 8);
	// UI elements:
	// colors, fonts, etc.
	setBackground(Color.lightGray);
	Font bigBold = new Font("", Font.BOLD, 12);
	// comparison sliders panel: displays sliders currently held constant
	comparisonSlidersLabel = new Label("Sliders currently held constant");
	comparisonSlidersLabel.setFont(bigBold);
	comparisonSlidersPanel = new Panel();
	comparisonSlidersPanelGridbag = new GridBagLayout();
	comparisonSlidersPanel.setLayout(comparisonSlidersPanelGridbag);
	fullComparisonSlidersPanel = new Panel();
	// unvaried sliders panel: displays sliders never varied (if any)
	unvariedSlidersPanel = new Panel();
	unvariedSlidersLabel = new Label("Sliders not varied in experiment");
	unvariedSlidersLabel.setFont(bigBold);
	// fitness landscape panel: displays/allows ranking stats to be chosen
	fitnessLandscapePanel = new Panel();
	slopeOrPointStat = new CheckboxGroup();
	addAllDataCheckbox = new Checkbox("Superimpose plots", false);
	addAllDataCheckbox.addItemListener(this);
	slopeCheckbox = new Checkbox("Rank runs by slope",
				     slopeOrPointStat, false);
	slopeCheckbox.addItemListener(this);
	pointStatCheckbox = new Checkbox("Rank runs by point statistic",
					 slopeOrPointStat, true);
	pointStatCheckbox.addItemListener(this);
	// user can choose between LINEAR and EXPONENTIAL curve types in
	// analyzing all results runs (i.e. for display)
	curveTypeMenu = new Choice();
	curveTypeMenu.addItemListener(this);
	curveTypeMenu.add("Linear");
	curveTypeMenu.add("Exponential");
	// Slope controls start disabled because the point-statistic checkbox starts selected.
	// itemStateChanged switches the two groups on and off together.
	curveTypeMenu.setEnabled(false);
	// linear fit choices for slopeSteepnessMenu
	slopeSteepnessMenu = new Choice();
	slopeSteepnessMenu.addItemListener(this);
	slopeSteepnessMenu.add("Increasing");
	slopeSteepnessMenu.add("Decreasing");
	slopeSteepnessMenu.add("Constant");
	slopeSteepnessMenu.setEnabled(false);
	// value choices for valTypeMenu
	valTypeMenu = new Choice();
	valTypeMenu.addItemListener(this);
	valTypeMenu.add("Final value");
	valTypeMenu.add("Maximum value");
	valTypeMenu.add("Minimum value");
	valTypeMenu.add("Mean value");
	valTypeMenu.add("Time clicks");
	// high/low/near 0 choices for statValueMenu
	statValueMenu = new Choice();
	statValueMenu.addItemListener(this);
	statValueMenu.add("High");
	statValueMenu.add("Low");
	statValueMenu.add("Near 0");
	// percentage choices for slopeOverErrorMenu; default
	// is 50 (index = 5)
	slopeOverErrorMenu = new Choice();
	slopeOverErrorMenu.addItemListener(this);
	slopeOverErrorMenu.add("0");
	slopeOverErrorMenu.add("10");
	slopeOverErrorMenu.add("20");
	slopeOverErrorMenu.add("30");
	slopeOverErrorMenu.add("40");
	slopeOverErrorMenu.add("50");
	slopeOverErrorMenu.add("60");
	slopeOverErrorMenu.add("70");
	slopeOverErrorMenu.add("80");
	slopeOverErrorMenu.add("90");
	slopeOverErrorMenu.add("100");
	// Index 5 is "50", which matches slopeOverError's initial 50.0.
	slopeOverErrorMenu.select(5);
	slopeOverErrorMenu.setEnabled(false);
	// fitness (criteria choices) panel; holds "__rank runs by" choices
	fitnessPanel = new Panel();
	// current values panel: holds mouse-over-produced values
	currentValuesPanel = new Panel();
	fitnessPanelLabel = new Label("Choose ranking criteria");
	fitnessPanelLabel.setFont(bigBold);
	currentValuesLabel = new Label("Current values");
	currentValuesLabel.setFont(bigBold);
	currentValuesList = new Label();
	mouseOverLabel = new Label("[Mouse-over grid below to see run data]");
	fitnessLandscape = new FitnessLandscape(behaviorSpace, this);
	rowMenu = new Choice();
	rowMenu.addItemListener(this);
	columnMenu = new Choice();
	columnMenu.addItemListener(this);
	// add best fit selection
	addBestFitCheckbox = new Checkbox("Add best-fit line or curve", true);
	addBestFitCheckbox.addItemListener(this);
	// panel can hold graph and options for creating graph
	graphPanel = new Panel();
	// create the graph for the selected run data
	graph = graphManager.createGraph("Selected run data", true);
	graphManager.xMin(0);
	graphManager.yMin(0);
	WidgetResizeControl wr =
	    new WidgetResizeControl(graph,
				    new InterfaceWidgetContainer(behaviorSpace.nle));
	//////////////////////////////////////////////////////////////////////
	// GridBag-related setup
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	// dropdown menus and checkboxes are left-justified
	fitnessPanel.setLayout(gridbag);
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(0, 0, 0, 0);
	c.weightx = 1.0;
	gridbag.setConstraints(pointStatCheckbox, c);
	fitnessPanel.add(pointStatCheckbox);
	gridbag.setConstraints(valTypeMenu, c);
	fitnessPanel.add(valTypeMenu);
	// REMAINDER ends the point-statistic row after statValueMenu. The slope controls then form a
	// second row 5 pixels lower.
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(statValueMenu,c);
	fitnessPanel.add(statValueMenu);
	c.gridwidth = 1;
	c.insets = new Insets(5, 0, 0, 0);
	gridbag.setConstraints(slopeCheckbox,c);
	fitnessPanel.add(slopeCheckbox);
	gridbag.setConstraints(curveTypeMenu,c);
	fitnessPanel.add(curveTypeMenu);
	gridbag.setConstraints(slopeSteepnessMenu,c);
	fitnessPanel.add(slopeSteepnessMenu);
	c.gridwidth = GridBagConstraints.REMAINDER; 
	gridbag.setConstraints(slopeOverErrorMenu,c);
	fitnessPanel.add(slopeOverErrorMenu);
	// fitness landscape panel contains rowMenu, fitness
	// landscape and columnMenu
	gridbag = new GridBagLayout();
	c = new GridBagConstraints();
	fitnessLandscapePanel.setLayout(gridbag);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	c.insets = new Insets(10, 10, 10, 10);
	c.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(rowMenu,c);
	fitnessLandscapePanel.add(rowMenu);
	c.anchor = GridBagConstraints.CENTER; //the default
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(fitnessLandscape,c);                
	fitnessLandscapePanel.add(fitnessLandscape);
	c.weightx = 1.0;
	// gridx = 1 places columnMenu beneath the landscape, to the right of rowMenu's column.
	c.gridx = 1;
	c.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(columnMenu,c);
	fitnessLandscapePanel.add(columnMenu);
	// graph panel contains the plot and its checkboxes
	gridbag = new GridBagLayout();
	c = new GridBagConstraints();
	graphPanel.setLayout(gridbag);
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets = new Insets(10, 10, 3, 10);
	gridbag.setConstraints(wr,c);
	graphPanel.add(wr);
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(3, 30, 0, 0);
	gridbag.setConstraints(addBestFitCheckbox,c);
	graphPanel.add(addBestFitCheckbox);
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(addAllDataCheckbox,c);
	graphPanel.add(addAllDataCheckbox);	
	// current values panel contains its label, the values and the
	// mouse-over hint
	gridbag = new GridBagLayout();
	c = new GridBagConstraints();
	currentValuesPanel.setLayout(gridbag);
	c.fill = GridBagConstraints.BOTH;				
	gridbag.setConstraints(currentValuesLabel,c);
	currentValuesPanel.add(currentValuesLabel);
	c.weightx = 1.0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(currentValuesList,c);
	currentValuesPanel.add(currentValuesList);
	c.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(mouseOverLabel,c);
	currentValuesPanel.add(mouseOverLabel);
	// comparison sliders label and panel
	gridbag = new GridBagLayout();
	c = new GridBagConstraints();
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(0,0,10,0);
	c.weightx = 1.0;
	fullComparisonSlidersPanel.setLayout(gridbag);
	gridbag.setConstraints(comparisonSlidersLabel,c);
	fullComparisonSlidersPanel.add(comparisonSlidersLabel);
	c.insets = new Insets(0,0,0,0);
	c.weightx = 0.0;
	gridbag.setConstraints(comparisonSlidersPanel,c);
	fullComparisonSlidersPanel.add(comparisonSlidersPanel);
	// the frame itself
	gridbag = new GridBagLayout();
	c = new GridBagConstraints();
	c.insets = new Insets(10,10,10,10);
	c.weightx = 1.0;
	setLayout(gridbag);
	// The graph spans six rows, one for each of the six components stacked to its right with
	// REMAINDER below. Adding another right-hand component would need this value changed.
	c.gridheight = 6;
	gridbag.setConstraints(graphPanel,c);
	add(graphPanel);
	c.gridheight = 1;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets = new Insets(0, 0, 0, 0);
	c.anchor = GridBagConstraints.SOUTHWEST;
	gridbag.setConstraints(fitnessPanelLabel,c);
	add(fitnessPanelLabel);
	gridbag.setConstraints(fitnessPanel,c);
	add(fitnessPanel);
	c.insets = new Insets(10, 0, 0, 0);
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(currentValuesPanel,c);
	add(currentValuesPanel);
	c.insets = new Insets(0,0,0,0);
	gridbag.setConstraints(fitnessLandscapePanel,c);
	add(fitnessLandscapePanel);
	c.weightx = 0.0;
	c.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(fullComparisonSlidersPanel,c);
	add(fullComparisonSlidersPanel);
	gridbag.setConstraints(unvariedSlidersPanel,c);
	add(unvariedSlidersPanel);
	// End of related GridBag calls
	//////////////////////////////////////////////////////////////////////
	pack();
    }
}
