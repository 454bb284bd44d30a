package nLogo.compare;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import nLogo.agent.Model;
import nLogo.agent.Observer;
import nLogo.awt.ButtonWidget;
import nLogo.awt.OptionDialog;
import nLogo.awt.Widget;
import nLogo.awt.WidgetPanel;
import nLogo.compiler.CompilerError;
import nLogo.event.ComparisonModeEvent;
import nLogo.event.ComparisonModeEventRaiser;
import nLogo.event.CompilerErrorEventRaiser;
import nLogo.event.GraphicsModeEvent;
import nLogo.event.GraphicsModeEventRaiser;
import nLogo.event.RemovePrimJobsEvent;
import nLogo.event.RemovePrimJobsEventHandler;
import nLogo.event.RemovePrimJobsEventRaiser;
import nLogo.event.SliderEvent;
import nLogo.nvm.Evaluator;
import nLogo.util.Exceptions;
import nLogo.window.CompilerWindow;
import nLogo.window.SaveableButtonWidget;
import nLogo.window.SliderWidget;
import nLogo.window.graphing.GraphManager;

/**
 * Setup panel of BehaviorSpace
 */
public class SetupPanel extends WidgetPanel implements ActionListener,	ItemListener, RemovePrimJobsEventRaiser, ComparisonModeEventRaiser, GraphicsModeEventRaiser, CompilerErrorEventRaiser, RemovePrimJobsEventHandler {

	protected BehaviorSpace behaviorSpace;		//the BehaviorSpace this panel belongs to
	private GraphManager graphManager;			//the graph manager for plotting data
	private CompilerWindow compiler;			//the compiler window
	private BehaviorSpaceEngine engine;			//BehaviorSpace engine
	private Vector foreverButtons;				//forever buttons

	private SliderDialog sliderDialog;			//slider value specification dialog
	private boolean lastRun = false;			//true if running last experiment
	private boolean usingTimeClicks = true;		//true if using time clicks, as opposed to exit condition
	private boolean usingSetupButton = true;	//true if a setup button is used for each run
	String currentRunKey;
	boolean comparisonMode = false;				//comparison mode
	private volatile boolean running = false; 	//true while comparison is running
	private volatile boolean aborted = false;	//true if working comparison aborted
	private volatile boolean comparisonCompleted = false;//true if working comparison completed
	private Evaluator evaluator;

	private Button runComparisonButton;			//run comparison button
	private Button changeValButton;				//change slider settings
	private Button cancelButton;				//cancel comparison button
	private ButtonWidget foreverButton = null;

	private Checkbox timeClicksCheckbox;		//time clicks checkbox
	private Checkbox exitCondCheckbox;			//exit condition checkbox
	private CheckboxGroup exitConditions;		//checkbox group
	private TextField timeClicksText;			//field for entering time clicks
	private TextField exitCondText;				//field for entering exit condition

	private TextArea behaviorCodeArea;			//NetLogo code for determining a model's behavior from a particular run

	private Panel slidersPanel;					//panel containing slider labels
	private Panel exitCondPanel;				//panel containing exit condition widgets
	private Panel buttonPanel;					//panel containing buttons
	private Panel buttonMenuPanel;				//panel containing the setup and forever button menus

	private Label behaviorCodeLabel;			//label for behavior measuring textArea
	private Label sliderValuesLabel;			//label for slider values panel
	private Label exitConditionLabel;			//label for exit condition checkboxes
	private Label buttonMenusLabel;				//label for setup and continue button menus
	private Label setupButtonLabel;             //label for setup button choice
	private Label foreverButtonLabel;           //label for forever button choice

	private Choice setupButtonMenu;				//setup button menu
	private Choice foreverButtonMenu;			//forever button menu

	private GridBagLayout slidersPanelGridbag;
	private GridBagConstraints slidersPanelConstraints;

	/**
	 * Returns true if comparison using behavior space is happening
	 * @return true if running comparisons
	 */
	public boolean comparisonMode()
	{
		return comparisonMode;
	}

	//---------------------------------------------------------------
	//update views
	void sliderValuesChanged()
	{
		// Assumes this panel sits directly in a Frame. The frame is packed after the views change
		// so the window fits the new labels.
		updateSliderViews();
		((Frame) getParent()).pack();
	}

	void updateSliderViews() //update slider labels and slider menu when slider settings change
	{
		slidersPanel.removeAll();
		sliderDialog.slidersPulldown.removeAll();

		// Loops over sliders but reads sliderDescriptors, relying on both lists having equal
		// length and order.
		for (int i=0; i<behaviorSpace.sliders.size(); i++)
		{
			SliderDescriptor descriptor = (SliderDescriptor)behaviorSpace.sliderDescriptors.elementAt(i);
			sliderDialog.slidersPulldown.add(descriptor.name);
			addSliderLabel(descriptor);
		}

		slidersPanel.validate();
	}

	void updateButtonViews() 	//update button menus when buttons are added or changed
	{
		setupButtonMenu.removeAll();
		setupButtonMenu.add("<none>");
		foreverButtonMenu.removeAll();

		for (int i=0; i<behaviorSpace.buttons.size(); i++) {
			String name = ((ButtonWidget)behaviorSpace.buttons.elementAt(i)).displayName();
			setupButtonMenu.add(name);
			foreverButtonMenu.add(name);
		}

		buttonMenuPanel.validate();
	}

	void sliderAdded(SliderDescriptor descriptor) //add a slider to the dialog and setup panels when one is added
	{
		sliderDialog.slidersPulldown.add(descriptor.name);
		addSliderLabel(descriptor);
		((Frame) getParent()).pack();
	}

	void buttonAdded(SaveableButtonWidget button) //add a new button to the setup and forever button menus
	{
		if (setupButtonMenu.getItemCount() == 0)
			setupButtonMenu.add("<none>");

		setupButtonMenu.add(button.displayName());
		foreverButtonMenu.add(button.displayName());
		((Frame) getParent()).pack();
	}

	private final void addSliderLabel(SliderDescriptor descriptor)
	{
		//creates a label for the slider described by a given descriptor
		String labelString = descriptor.name + ":   " + descriptor.getValuesString(descriptor.inListForm);
		Label label = new Label(labelString);

		//add slider label to panel
		slidersPanelConstraints = new GridBagConstraints();
		slidersPanelConstraints.anchor = GridBagConstraints.WEST;
		slidersPanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
		slidersPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		slidersPanelConstraints.insets = new Insets(0,0,0,0);
		slidersPanelConstraints.weightx = 1.0;
		slidersPanelGridbag.setConstraints(label, slidersPanelConstraints);
		slidersPanel.add(label);
	}

	//--------------------------------------------------------------------------
	//event handling

	public void handleRemovePrimJobsEvent(RemovePrimJobsEvent e) //handle removePrimJobs events
	{
		// Events this panel raises itself are ignored, so the raises in runComparison and
		// userAbort do not end the comparison. An event from elsewhere lets the current run finish
		// and then stops the outer loop.
		if (e.getSource() != this && comparisonMode)
			lastRun = true;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == runComparisonButton) {
			// A click while a comparison is running is ignored.
			if (!comparisonMode)
				runComparison();
		}

		else if (e.getSource() == changeValButton)
			sliderDialog.display();
		else if (e.getSource() == cancelButton)
			((Frame) getParent()).setVisible(false);
	}

	public void itemStateChanged(ItemEvent e)
	{
		// The button menus also send item events here, but only the two checkboxes change state.
		if (e.getSource() == timeClicksCheckbox) {
			usingTimeClicks = true;
			timeClicksText.setEnabled(true);
			exitCondText.setEnabled(false);
		}

		else if (e.getSource() == exitCondCheckbox) {
			usingTimeClicks = false;
			timeClicksText.setEnabled(false);
			exitCondText.setEnabled(true);
		}
	}

	//----------------------------------------------------------------
	//compiler errors and grammar checks

	public void raiseCompilerError() 		// pop up error dialog box if compiler error occurs
	{
		int n = evaluator.errorBox.getErrorCount();
		String msg = "";
		// Errors are numbered from 1; two errors give "1) ...\n2) ...\n".
		for (int i=1; i<=n; i++)
			msg+= i + ") " + evaluator.errorBox.getError(i-1).desc + "\n";

		String[] buttonLabels = {"OK"};
		msg = "Compiler Errors:\n" + msg;
		OptionDialog.show(this, "Experiment Aborted", msg, buttonLabels);
	}

	void selectButtons()
	{
		try
		{
			Vector foreverButtons = new Vector();
			Vector setupButtons = new Vector();

			for (int i=0; i<behaviorSpace.buttons.size(); i++) {
				SaveableButtonWidget button = (SaveableButtonWidget)behaviorSpace.buttons.elementAt(i);

				// A forever button is never also taken as a setup button. A setup button is
				// matched by a name starting or ending with "setup" in any case, and the first
				// match of each kind is selected.
				if (button.forever())
					foreverButtons.addElement(button);

				else if (button.displayName().toLowerCase().startsWith("setup") ||
						 button.displayName().toLowerCase().endsWith("setup"))
					setupButtons.addElement(button);
			}

			// Choice.select by label picks the first item with that label, so buttons sharing a
			// display name resolve to the earliest one.
			if (!foreverButtons.isEmpty())
				foreverButtonMenu.select(((SaveableButtonWidget)foreverButtons.firstElement()).displayName());

			if (!setupButtons.isEmpty())
				setupButtonMenu.select(((SaveableButtonWidget)setupButtons.firstElement()).displayName());

			foreverButtonMenu.invalidate();
			setupButtonMenu.invalidate();
			((Frame) getParent()).validate();
			((Frame) getParent()).pack();

		} catch (Exception e) {Exceptions.handle(e);}
	}

	//------------------------------------------------------------------------------------
	//running comparisons

	private final Vector getButtons()
	{
		Vector ret = new Vector();
		int setupButtonIndex = setupButtonMenu.getSelectedIndex();
		int foreverButtonIndex = foreverButtonMenu.getSelectedIndex();

		if (foreverButtonIndex > -1) {
			ret.addElement(behaviorSpace.buttons.elementAt(foreverButtonIndex));
			if (setupButtonIndex > 0)
				ret.addElement(behaviorSpace.buttons.elementAt(setupButtonIndex -1));
			else
				usingSetupButton = false;
			// Callers rely on this order: the forever button at element 0 and the setup button, if
			// any, at element 1.
			return ret;
		}

		return null;
	}

	private final Vector getSliders()
	{
		try
		{
			Enumeration widgets = compiler.globalWidgets.elements();
			Vector sliders = new Vector();
			while (widgets.hasMoreElements()) {
				Widget widget = (Widget)widgets.nextElement();
				if (widget instanceof SliderWidget)
					sliders.addElement(widget);
			}
			return sliders;
		} catch (Exception e) {Exceptions.handle(e);}
		return null;
	}

	private final void updateGlobalSliderValues()
	{
		// sliders and sliderDescriptors are paired by index and must have the same length and
		// order.
		for (int i=0; i<behaviorSpace.sliders.size(); i++) {

			//get 'widget' for this slider
			SliderWidget slider = (SliderWidget)behaviorSpace.sliders.elementAt(i);

			//set the value of the slider widget to the current value of the slider descriptor
			slider.value(((SliderDescriptor)behaviorSpace.sliderDescriptors.elementAt(i)).currentValue.doubleValue());

			//set the globals to the new values (without doing a redraw)
			new SliderEvent(slider, false, false).raise();
		}
	}

	void runComparison()
	{
		try
		{
			//behaviorSpace initialization
			behaviorSpace.comparisonBegun();
			lastRun = false;
			// Reset before getButtons, which can only clear this flag.
			usingSetupButton = true;
			comparisonMode = true;
			comparisonCompleted = false;
			// Reset here, before the engine starts, so an abort pressed before runJobs begins is kept.
			aborted = false;

			//clear compiler errors
			evaluator.errorBox.clearErrors();

			//prepare progress dialog
			behaviorSpace.progressDialog.validate();
			behaviorSpace.progressDialog.pack();
			
			// Raised with this panel as source, so handleRemovePrimJobsEvent does not set lastRun.
			new RemovePrimJobsEvent(this).raise();

			//comparison mode on
			new ComparisonModeEvent(this).raise();
			
			//get behavior code and check validity
			String behaviorCode = behaviorCodeArea.getText();
			if (behaviorCode == null || behaviorCode.equals("")) {
				String msg = "The behavior metric area must contain a valid numerical expression";
				String[] buttonLabels = {" OK "};
				OptionDialog.show(this, "Setup Error", msg, buttonLabels);
				// Each validation failure goes through internalAbort, which raises
				// ComparisonModeEvent again and clears the world, undoing the mode switch above.
				internalAbort();
				return;
			}

			//get exit condition and check validity
			String exitCondition = exitCondText.getText();
			if (!usingTimeClicks && (exitCondition == null || exitCondition.equals(""))) {
				String msg = "The exit condition area must contain a valid boolean expression";
				String[] buttonLabels = {" OK "};
				OptionDialog.show(this, "Setup Error", msg, buttonLabels);
				internalAbort();
				return;
			}

			//get buttons and check validity
			Vector buttons = getButtons();
			// No message is shown here; null means no forever button is selected.
			if (buttons == null) {
				internalAbort();
				return;
			}

			SaveableButtonWidget foreverButton = (SaveableButtonWidget)buttons.elementAt(0);
			SaveableButtonWidget setupButton = null;

			if (foreverButton.agentClass() != Observer.class) {
				String msg = "The forever button must be an observer button";
				String[] buttonLabels = {" OK "};
				OptionDialog.show(this, "Setup Error", msg, buttonLabels);
				internalAbort();
				return;
			}

			if (usingSetupButton)
				setupButton = (SaveableButtonWidget)buttons.elementAt(1);

			//begin working comparison
			behaviorSpace.resetSliderValues();
			engine = new BehaviorSpaceEngine(this, setupButton, foreverButton, behaviorCode, exitCondition);
			engine.start();
			behaviorSpace.progressDialog.setVisible(true);

		} catch (Exception e) {Exceptions.handle(e);}

	}//end runComparison

	protected void runJobs(ButtonWidget setupButton, ButtonWidget foreverButton, String behaviorCode, String exitCondition)
	{
		//working comparison
		try
		{
			running = true;
			int i = 0;
			int timeClicks;
			boolean done = false;

			// One pass per slider combination. lastRun is set when behaviorSpace has no runs left,
			// or by a RemovePrimJobsEvent from another source.
			while (!lastRun)
			{
				updateGlobalSliderValues();  //sets all of the globals to their right values
				behaviorSpace.progressDialog.resetTimeClicksCounter();
				behaviorSpace.progressDialog.updateCurrentValuesPanel();
				currentRunKey = createKey();
				behaviorSpace.nle.foreverButtonStopped = false;
				done = false;

				if (usingSetupButton)
					evaluator.evaluateCommands(setupButton.innerSource(), setupButton.agentClass(), true);
				if (usingTimeClicks) {
					timeClicks = getTimeClicks();
					if (timeClicks == -1) {
						comparisonFailed("Time steps is invalid: \"" + timeClicksText.getText()
										 + "\" is not a number.");
						return;
					}

					// The behavior is plotted before each step and once more after the loop, so N
					// time clicks give N+1 points; for example, 6 clicks plot 7 values. Zero or
					// negative clicks run no steps and plot only once.
					i = 0;
					while (i++<timeClicks && !done && !aborted) {
						if (plotBehavior(behaviorCode) == -1) {
							comparisonFailed("Behavior metric is invalid: \"" + behaviorCode +
											 "\" did not return a number.");
							return;
						}
						evaluator.evaluateCommands(foreverButton.innerSource(), foreverButton.agentClass(), true);
						done = behaviorSpace.nle.foreverButtonStopped;
						behaviorSpace.progressDialog.incrementTimeClicksCounter();
					}

				} else {

					// There is no step limit here. The run continues until the exit condition is
					// true, the forever button stops, or the comparison is aborted.
					while (!done && !aborted) {
					
						if (plotBehavior(behaviorCode) == -1) {
					
							comparisonFailed("\"" + behaviorCode + "\" did not return a number.");
							return;
						}
							
						evaluator.evaluateCommands(foreverButton.innerSource(), foreverButton.agentClass(), true);
						// The condition is checked after each step, so at least one step always
						// runs, even if it is true at the start.
						Object obj = evaluator.evaluateExpression(exitCondition, behaviorSpace.nle.world.observer());
				
						if (!(obj instanceof Boolean)) {
							comparisonFailed("\"" + exitCondition + "\" did not return a boolean.");
							return;
						}

						done = ((Boolean)obj).booleanValue();
						done = done || behaviorSpace.nle.foreverButtonStopped;
						behaviorSpace.progressDialog.incrementTimeClicksCounter();
					}
				}

				// An aborted run is neither plotted again nor counted as finished.
				if (aborted) {
					internalAbort();
					return;
				}

				//plot once more so the final state of the run is recorded
				if (plotBehavior(behaviorCode) == -1) {
					comparisonFailed("\"" + behaviorCode +"\" did not return a number.");
					return;
				}

				behaviorSpace.runFinished();

				if (!behaviorSpace.modelRunsLeft())
					lastRun = true;

				else
					behaviorSpace.incrementSliderValue(0);
			}

			comparisonCompleted();

		} catch (Exception e) {Exceptions.handle(e);}
	}


	private final void comparisonFailed(String msg)
	{
		msg = "The experiment has been aborted because " + msg;
		String[] buttonLabels = {" OK "};
		OptionDialog.show(this, "Experiment Aborted", msg, buttonLabels);
		internalAbort();
	}

	void userAbort() // stops a running comparison and waits until it has ended
	{
		try
		{
			// running is cleared only by internalAbort, so a completed comparison is recognised by
			// comparisonCompleted instead. Without this check, the loop below would not end.
			if (comparisonCompleted)
				return;
			aborted = true;
			// Blocks the calling thread, raising the event every 100 ms, until runJobs reaches
			// internalAbort and clears running.
			while (running) {
				new RemovePrimJobsEvent(this).raise();
				Thread.sleep(100);
			}
		} catch (Exception e) {Exceptions.handle(e);}
	}

	//-----------------------------------------------------------------
	//misc. private

	private final int plotBehavior(String behaviorCode)
	{
		//evaluate expression and plot if number
		Object plotValue = evaluator.evaluateExpression(behaviorCode, behaviorSpace.nle.world.observer());
		graphManager.selectGraphNoCreate("Behavior Plot");
		graphManager.selectOrCreatePen("Behavior Pen");

		// Any non-number result, such as a boolean, returns -1 and plots nothing.
		if (plotValue instanceof Number) {
			graphManager.plot((((Number)plotValue).doubleValue()));
			graphManager.currentGraph().repaint();
			// the model's own plot commands keep plotting into the model's plot, not the metric's
			graphManager.currentGraph(behaviorSpace.oldGraph);
			return 1;
		}
		
		else return -1;
	}

	static boolean stringIsValidDouble(String s)
	{
		try
		{
			// Double.valueOf itself accepts leading and trailing whitespace, as well as "NaN" and
			// "Infinity".
			if (s.equals(""))
				return false;

			Double.valueOf(s);
			return true;

		} catch (NumberFormatException e) {}
		return false;
	}

	private final String createKey()
	{
		// Joins each descriptor's current value, each followed by a space; values 3.0 and 7.0 give
		// "3.0 7.0 ".
		String key = "";
		for (int i=0; i<behaviorSpace.sliderDescriptors.size(); i++)
			key += ((SliderDescriptor)behaviorSpace.sliderDescriptors.elementAt(i)).currentValue + " ";

		return key;
	}

	private final int getTimeClicks()
	{
		if (stringIsValidDouble(timeClicksText.getText()))
			return (int)Math.rint((new Double(timeClicksText.getText()).doubleValue()));
		return -1;
	}

	private final void internalAbort()
	{
		// Unlike comparisonCompleted, this hides the progress dialog and restores the graph that
		// was current before the experiment. The modal dialog is hidden on the event thread, where
		// that runs only once its show() has begun blocking.
		running = false;
		EventQueue.invokeLater(() -> behaviorSpace.progressDialog.setVisible(false));
		graphManager.currentGraph(behaviorSpace.oldGraph);
		cleanup();
	}

	private final void comparisonCompleted()
	{
		comparisonCompleted = true;
		behaviorSpace.comparisonEnded();
		cleanup();
	}

	private final void cleanup()
	{
		// Cleared before ComparisonModeEvent is raised, so handlers reading comparisonMode() see
		// the mode as off.
		comparisonMode = false;

		// Runs after completion and after an abort alike, so the world is always cleared when a
		// comparison ends.
		evaluator.evaluateCommands("ca", behaviorSpace.nle.world.observer(), true);

		new ComparisonModeEvent(this).raise();
		new GraphicsModeEvent(this, true).raise();
	}

	//---------------------------------------------------------------
	//interface methods

	public Model model()
	{
		return null;
	}

	/**
	 * These return no data; compiler errors are read from evaluator.errorBox in
	 * raiseCompilerError.
	 */
	public CompilerError getError(int n)
	{
		return null;
	}

	public int getErrorCount()
	{
		return -1;
	}
	
	public Widget widget()
	{
		return null;
	}

	//------------------------------------------------------------------
	//constructor

	SetupPanel(BehaviorSpace behaviorSpace, SetupFrame frame, CompilerWindow compiler)
	{
		this.behaviorSpace = behaviorSpace;
		graphManager = behaviorSpace.graphManager;
		this.compiler = compiler;
		evaluator = new Evaluator(behaviorSpace.nle);
		evaluator.compilerErrorRaiser(this);

		setBackground(Color.lightGray);
		sliderDialog = new SliderDialog(this, frame);

		//setup-related
		slidersPanel = new Panel();
		slidersPanelGridbag = new GridBagLayout();
		slidersPanel.setLayout(slidersPanelGridbag);
		Font labelFont = new Font ("", Font.BOLD, 12);
		sliderValuesLabel = new Label("Slider values to be varied:");
		sliderValuesLabel.setFont(labelFont);

		//exit-condition-related
		exitCondPanel = new Panel();
		exitConditions = new CheckboxGroup();
		exitConditionLabel = new Label("Method for ending a run:");
		exitConditionLabel.setFont(labelFont);

			// Time clicks is the initial choice, matching usingTimeClicks and the disabled
			// exitCondText below.
			timeClicksCheckbox = new Checkbox("Time clicks", exitConditions, true);
			timeClicksCheckbox.addItemListener(this);
			// The trailing spaces only widen the field; parsing ignores them.
			timeClicksText = new TextField("6  ");
			timeClicksText.setBackground(Color.white);

			exitCondCheckbox = new Checkbox("Exit condition", exitConditions, false);
			exitCondCheckbox.addItemListener(this);
			exitCondText = new TextField("", 30);
			exitCondText.setBackground(Color.white);
			exitCondText.setEnabled(false);

		//button-related
		runComparisonButton = new Button("Run experiment");
		runComparisonButton.addActionListener(this);
		cancelButton = new Button("Cancel");
		cancelButton.addActionListener(this);
		buttonPanel = new Panel();
		changeValButton = new Button("Change slider values");
		changeValButton.addActionListener(this);

		//behavior-measure-related
		behaviorCodeLabel = new Label("Measure runs using the following NetLogo expression:");
		behaviorCodeLabel.setFont(labelFont);
		behaviorCodeArea = new TextArea("count turtles");
		behaviorCodeArea.setBackground(Color.white);

		buttonMenuPanel = new Panel();
		buttonMenusLabel = new Label("Buttons to setup and continue the model");
		buttonMenusLabel.setFont(labelFont);
			setupButtonLabel = new Label("setup button:");
			foreverButtonLabel = new Label("forever button:");
			setupButtonMenu = new Choice(); 
			setupButtonMenu.addItemListener(this);
			foreverButtonMenu = new Choice(); 
			foreverButtonMenu.addItemListener(this);
		
		//---------------------------------------------------
		//exit condition panel
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		exitCondPanel.setLayout(gridBag);
		
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(5,0,0,0);
		c.weightx = 1.0;
		gridBag.setConstraints(timeClicksCheckbox, c);
		exitCondPanel.add(timeClicksCheckbox);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(timeClicksText, c);
		exitCondPanel.add(timeClicksText);
		c.gridwidth = 1;
		gridBag.setConstraints(exitCondCheckbox, c);
		exitCondPanel.add(exitCondCheckbox);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(exitCondText, c);
		exitCondPanel.add(exitCondText);
		
		//--------------------------------------------------
		//button panel
		gridBag = new GridBagLayout();
		c = new GridBagConstraints();
		buttonPanel.setLayout(gridBag);
		
		c.anchor = GridBagConstraints.EAST;
		c.weightx = 1.0;
		c.insets = new Insets(0,5,10,0);
		gridBag.setConstraints(cancelButton, c);
		buttonPanel.add(cancelButton);
		c.weightx = 0;
		gridBag.setConstraints(runComparisonButton, c);
		buttonPanel.add(runComparisonButton);
		
		//--------------------------------------------------
		//buttonMenus panel
		gridBag = new GridBagLayout();
		c = new GridBagConstraints();
		buttonMenuPanel.setLayout(gridBag);
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0,0,0,10);
		c.weightx = 1.0;
		gridBag.setConstraints(setupButtonLabel, c);
		buttonMenuPanel.add(setupButtonLabel);
		gridBag.setConstraints(setupButtonMenu, c);
		buttonMenuPanel.add(setupButtonMenu);
		gridBag.setConstraints(foreverButtonLabel, c);
		buttonMenuPanel.add(foreverButtonLabel);
		gridBag.setConstraints(foreverButtonMenu, c);
		buttonMenuPanel.add(foreverButtonMenu);

		//----------------------------------------------
		//setup panel elements 
		gridBag = new GridBagLayout();
		c = new GridBagConstraints();
		setLayout(gridBag);
		
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(0,10,0,0);
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER; 
		gridBag.setConstraints(sliderValuesLabel, c);
		add(sliderValuesLabel);
	
		c.insets = new Insets(0,10,10,10);
		c.gridwidth = 1;
		c.weightx = 1.0;
		gridBag.setConstraints(slidersPanel, c);
		add(slidersPanel);
		c.weightx = 0;
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.CENTER;
		gridBag.setConstraints(changeValButton, c);
		add(changeValButton);
		
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0,10,0,0);
		gridBag.setConstraints(behaviorCodeLabel, c);
		add(behaviorCodeLabel);
		
		c.insets = new Insets(0,10,10,10);
		gridBag.setConstraints(behaviorCodeArea, c);
		add(behaviorCodeArea);
		
		c.insets = new Insets(0,10,0,0);
		gridBag.setConstraints(exitConditionLabel, c);
		add(exitConditionLabel);
		
		c.insets = new Insets(0,10,10,10);
		gridBag.setConstraints(exitCondPanel, c);
		add(exitCondPanel);
		
		c.insets = new Insets(0,10,0,0);
		gridBag.setConstraints(buttonMenusLabel, c);
		add(buttonMenusLabel);
		
		c.insets = new Insets(0,10,10,10);
		gridBag.setConstraints(buttonMenuPanel, c);
		add(buttonMenuPanel);

		c.weightx = 1.0;                           
		c.fill = GridBagConstraints.HORIZONTAL;
		gridBag.setConstraints(buttonPanel, c);
		add(buttonPanel);
		
	}//end constructor

}
