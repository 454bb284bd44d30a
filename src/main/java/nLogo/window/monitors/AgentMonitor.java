/*
 * A monitor widget for a single agent. Subclasses supply the agent type (turtle, patch or
 * observer) and its variable list. initLayout runs from addNotify and builds a title bar with an
 * optional select button, a scrollable AgentEditor and, for turtles and patches, a command line.
 * Periodic update events drive refresh, which rebuilds the layout when the variable names change,
 * applies an agent queued with agentreset, re-checks liveness, and raises UpdateValueEvent so the
 * rows can update. Typed commands run through a lazily created Evaluator against the agent, or the
 * observer when there is none. The first error is sent out as an OutputEvent. CreateAMonEvent lets
 * monitors raise each other's select buttons when one of them is selected.
 */
package nLogo.window.monitors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import nLogo.agent.Agent;
import nLogo.agent.Observer;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.awt.Borders;
import nLogo.awt.Deleteable;
import nLogo.awt.Label;
import nLogo.awt.Saveable;
import nLogo.awt.TextField;
import nLogo.awt.Widget;
import nLogo.awt.WidgetContainer;
import nLogo.awt.WidgetPanel;
import nLogo.compiler.CompilerError;
import nLogo.event.CompilerErrorEventRaiser;
import nLogo.event.CompilerEvent;
import nLogo.event.CompilerEventHandler;
import nLogo.event.CompilerEventRaiser;
import nLogo.event.CreateAMonEvent;
import nLogo.event.CreateAMonEventHandler;
import nLogo.event.CreateAMonEventRaiser;
import nLogo.event.OutputClearEvent;
import nLogo.event.OutputClearEventRaiser;
import nLogo.event.OutputEvent;
import nLogo.event.OutputEventRaiser;
import nLogo.event.PeriodicUpdateEvent;
import nLogo.event.PeriodicUpdateEventHandler;
import nLogo.event.UpdateValueEvent;
import nLogo.event.UpdateValueEventRaiser;
import nLogo.nvm.Evaluator;
import nLogo.util.ArrayList;
import nLogo.util.Exceptions;
import nLogo.util.OutputObject;
import nLogo.window.Engine;

// AgentMonitor

public abstract class AgentMonitor
    extends WidgetContainer
    implements ActionListener, FocusListener, Deleteable, Saveable, TopFrame,
    UpdateValueEventRaiser, CreateAMonEventRaiser, OutputClearEventRaiser,
    CompilerErrorEventRaiser,
    PeriodicUpdateEventHandler, CompilerEventHandler, CreateAMonEventHandler,
    OutputEventRaiser {

  /**
   * Marker returned by who() when the agent is not a turtle.
   */
  static final int EMPTY = -2;

  public abstract ArrayList vars();

  public abstract Class agentType();

  public boolean alive() {
    return alive;
  }

  public String save() {
    return "";
  }

  public Object load(Vector strings) {
    return null;
  }

  /**
   * True once initLayout has built the scroll pane, meaning the components exist.
   */
  protected boolean laidout() {
    return scrollPane != null;
  }

  /**
   * A pressed select button means this monitor is waiting for the user to pick an agent.
   */
  public boolean selected() {
    return !selectButton.buttonUp();
  }

  public AgentMonitor activeMonitor() {
    return active;
  }

  public Engine nle() {
    return nle;
  }

  protected int who() {
    return agent instanceof Turtle ? ((Turtle) agent).id : EMPTY;
  }

  /**
   * Updates the title and prompt strings but not the layout; refresh relays out after calling
   * this.
   */
  public void agent(Agent agent) {
    this.agent = agent;
    setStrings();
  }

  public void agentreset(Agent newagent) {
    agentreset = newagent;
  }

  public Agent agent() {
    return agent;
  }

  /**
   * Releases the select button and tells other monitors, so none keep reacting to a monitor that
   * is leaving.
   */
  public void removeNotify() {
    if (selectButton != null) {
      selectButton.buttonUp(true);
      selectButton.selected(false);
      active = null;
      (new CreateAMonEvent(this)).raise();
    }
    super.removeNotify();
  }

  /**
   * Raising the event lets every monitor run handleCreateAMonEvent, which raises their own select
   * buttons if this one is selected.
   */
  protected void announceMe() {
    if (selectButton != null) {
      active = this;
      (new CreateAMonEvent(this)).raise();
    }
  }

  /**
   * The event classes are registered before the layout is built.
   */
  public void addNotify() {
    super.addNotify();
    eventsContained().addElement(UpdateValueEvent.class);
    eventsContained().addElement(OutputClearEvent.class);
    initLayout();
  }

  private final int max(int x, int y) {
    return x > y ? x : y;
  }

  public Dimension getMaximumSize() {
    return null;
  }

  /**
   * Needs titleLabel and agentEditor, so it is only valid after initLayout. Height is twice the
   * taller of title and button, plus the editor; for example, a button 20 high and a title 16 high
   * give 40 plus the editor height.
   */
  public Dimension getMinimumSize() {

    int width, height;

    if (selectButton == null) {
      width = 0;
      height = 0;
    }
    else {
      width = selectButton.getMinimumSize().width;
      height = selectButton.getMinimumSize().height;
    }

    width += titleLabel.getMinimumSize().width;
    height = 2 * (max(titleLabel.getMinimumSize().height, height));

    width = max(width, agentEditor.getMinimumSize().width);
    height += agentEditor.getMinimumSize().height;

    return new Dimension(width, height);
  }

  public Dimension getPreferredSize(Font font) {

    int width, height;

    if (selectButton == null) {
      width = 0;
      height = 0;
    }
    else {
      width = selectButton.getPreferredSize().width;
      height = selectButton.getPreferredSize().height;
    }

    width += titleLabel.getPreferredSize().width;
    height = 2 * (max(titleLabel.getPreferredSize().height, height));

    width = max(width, agentEditor.getPreferredSize().width);
    height += agentEditor.getPreferredSize().height;

    // Adds room for the scroll pane's insets and scrollbars, then caps the height at the
    // grandparent's height minus 32; for example, 400 becomes 268 in a 300-high container.
    setHgapVgap();

    width += hgap;
    height += vgap;

    int pHeight = getParent().getParent().getBounds().height;
    if (height > (pHeight - 32))
      height = pHeight - 32;

    return new Dimension(width, height);
  }

  private final String usertip() {
    String tip;
    if (agentType() == Turtle.class) {
      tip = new String("click on a turtle");
    }
    else if (agentType() == Patch.class) {
      tip = new String("click on a patch");
    }
    else {
      tip = new String("");
    }
    return tip;
  }

  /**
   * Acts when forced, or when the stored flag differs from alive(), which subclasses may override.
   * A live monitor gets its plain title and an enabled command line, or a disabled hint when no
   * agent is chosen. A dead one gets a "[DEAD]" title and a disabled command line, and its
   * evaluator is dropped.
   */
  private final void probe(boolean forced) {
    try {
      if (alive != alive() || forced) {
        alive = alive();
        (new OutputClearEvent(this)).raise();
        if (alive) {
          titleLabel.label(titleString);
          if (commandText != null) {
            if (agent == null) {
              commandText.setText(usertip());
              commandText.setEnabled(false);
              commandText.setEditable(false);
            }
            else {
              commandText.setEnabled(true);
              commandText.setEditable(true);
              commandText.setText("");
            }
          }
          displayName(titleString);
        }
        else {
          String deadTitle= new String(titleString + " [DEAD]");
          titleLabel.label(deadTitle);
          if (commandText != null) {
            commandText.setEnabled(false);
            commandText.setEditable(false);
            commandText.transferFocus();
          }
          // The next evaluate call creates a fresh Evaluator.
          evaluator = null;
          displayName(deadTitle);
        }
        // the title and the rows need a new layout
        validate();
      }
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  /**
   * For example, a patch at (3, -2) gets the title " Patch (3, -2)". For the Observer no prompt is
   * set, so no command pane is built unless a prompt already exists.
   */
  protected void setStrings() {
    if (agentType() == Observer.class) {
      titleString = new String("Observer");
    }
    else if (agentType() == Turtle.class) {
      if (agent != null) {
        titleString = new String(" Turtle " + who());
      }
      else {
        titleString = new String(" Turtle Monitor");
      }
      commandPrompt = new String(" T>");
    }
    else {
      if (agent != null) {
        Patch patch= (Patch)agent;
        titleString = new String(" Patch (" + patch.pxcor() + ", " + patch.pycor() + ")");
      }
      else {
        titleString = new String(" Patch Monitor");
      }
      commandPrompt = new String(" P>");
    }
  }

  protected void initLayout() {
    try {
      // This snapshot is what refresh compares against to detect a changed variable list.
      oldvars = vars();
      setStrings();

      if (scrollPane == null) {
        setLayout(new BorderLayout(0, 0));
        titlePane.setLayout(new BorderLayout(0, 0));
        add(titlePane, "North");
        scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        add(scrollPane, "Center");
        titlePane.add(titleLabel, "West");

        if (!(agent instanceof Observer)) {
          selectButton = new ReuseButton(this, "/nLogo/resources/images/magnify.gif");
          titlePane.add(selectButton, "East");
        }

        agentEditor = new AgentEditor(this);
        scrollPane.add(agentEditor);
        // scroll by half an editor row at a time
        int scrollstep = agentEditor.getMinimumSize().height/2;
        scrollPane.getVAdjustable().setUnitIncrement(scrollstep);
        scrollPane.getHAdjustable().setUnitIncrement(scrollstep);
	setHgapVgap();
        // Resizes the enclosing container to the preferred size plus scrollbar gaps.
        getParent().setSize(addSize(getPreferredSize(), hgap, vgap));
      }
      else
        agentEditor.reset();

      if (commandPane == null && commandPrompt != null) {
        commandText = new TextField(200);
        Label label = new Label(commandPrompt);
        label.setVisible(false);
        add(label, "South");
        remove(label);
        label = new Label(commandPrompt);
        commandPane = new WidgetPanel();
        commandPane.setLayout(new BorderLayout());
        commandPane.setBackground(new Color(48, 120, 165));
        commandText.addActionListener(this);
        commandText.addFocusListener(this);
        commandPane.add(label, "West");
        commandPane.add(commandText, "Center");
        add(commandPane, "South");
      }
      // With no agent, the button starts pressed, so the monitor is at once in picking mode.
      if (agent == null) {
        selectButton.buttonUp(false);
        selectButton.selected(true);
      }
      // The announcement comes before the forced probe, so the command hint and title reflect the
      // final selection state.
      announceMe();
      probe(true);
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  /**
   * On entry, earlier errors and the hint text are cleared, so the user starts from an empty line.
   */
  public void focusGained(FocusEvent e) {
    if (e.getSource().equals(commandText) && commandText.isEnabled()) {
      if (evaluator != null) {
        evaluator.errorBox.clearErrors();
      }
      commandText.setText("");
    }
  }

  /**
   * Leaving the field also runs what was typed, just as pressing Enter does.
   */
  public void focusLost(FocusEvent e) {
    if (e.getSource().equals(commandText) && commandText.isEnabled()) {
      commandEval();
    }
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource().equals(commandText) && commandText.isEnabled()) {
      commandEval();
    }
  }

  private final void commandEval() {
    evaluate(commandText.getText(), true);
    commandText.setText("");
    // Runs the text as commands, then clears it and asks the engine to redraw the view.
    nle().updateDisplay();
  }

  public boolean isAlive() {
    return alive;
  }

  /**
   * Refreshing pauses while another component reports compiler errors.
   */
  public void handlePeriodicUpdateEvent(PeriodicUpdateEvent e) {
    if (!compilerErrors) {
      refresh();
    }
  }

  public void handleCompilerEvent(CompilerEvent e) {
    CompilerEventRaiser raiser= (CompilerEventRaiser) e.getSource();
    // a typing error in a monitor does not pause the refreshing
    if (!(raiser instanceof AgentMonitor))
      compilerErrors= (raiser.getErrorCount() > 0);
  }

  private final void refresh() {

    // An identity check first, then a name-by-name compare. A different list with the same names
    // does not update oldvars, so the content compare repeats on later refreshes.
    if (oldvars != vars()) {
    if (vars() == null || oldvars == null || !sameVars(oldvars, vars()))
    initLayout();
    }
    // A queued agent replaces the current one and triggers a full relayout. Otherwise only
    // liveness is probed.
    if (agentreset != null) {
      agent(agentreset);
      agentreset = null;
      if (laidout()) {
        initLayout();
        repaint();
      }
    }
    else
      probe(false);
    if (alive && agent != null)
      (new UpdateValueEvent(this)).raise();
  }

  /**
   * Another monitor that is now selecting raises this one's button. Afterward the command text
   * shows the pick hint only while this monitor is selecting and its field is disabled.
   */
  public void handleCreateAMonEvent(CreateAMonEvent e) {
    CreateAMonEventRaiser raiser = (CreateAMonEventRaiser)e.getSource();
    if (raiser != null && raiser != this && raiser.selected()
        && selectButton != null) {
      selectButton.buttonUp(true);
      selectButton.selected(false);
    }
    if (selectButton != null && commandText != null) {
      if (selectButton.buttonUp()) {
        commandText.setText("");
      }
      else {
        if (!commandText.isEnabled()) {
          commandText.setText(usertip());
        }
      }
    }
  }

  private final Dimension addSize(Dimension d, int dx, int dy) {
    return new Dimension(d.width + dx, d.height + dy);
  }

  /**
   * The gaps are the scroll pane's insets plus one vertical scrollbar width and one horizontal
   * scrollbar height.
   */
  private final void setHgapVgap() {
    Insets insets = scrollPane.getInsets();
    hgap = insets.left + insets.right + scrollPane.getVScrollbarWidth();
    vgap = insets.top + insets.bottom + scrollPane.getHScrollbarHeight();
  }

  /**
   * Commands return null; expressions return their value. The evaluator is created on first use
   * and sends its compiler errors through this monitor.
   */
  public Object evaluate(String source, boolean commandsonly) {
    Agent evaluatingAgent;
    if (agent == null)
      evaluatingAgent = nle.world.observer();
    else
      evaluatingAgent = agent;
    if (evaluator == null) {
      evaluator = new Evaluator(nle);
      evaluator.compilerErrorRaiser(this);
    }
    Object result= null;
    if (commandsonly)
      evaluator.evaluateCommands(source, evaluatingAgent, false);
    else
      result= evaluator.evaluateExpression(source, evaluatingAgent);
    // report the first error to the output area
    if (getErrorCount() > 0) {
      OutputObject output= new OutputObject(true,true);
      output.message("ERROR: " + getError(0).getDescription());
      (new OutputEvent(this, output, true)).raise();
    }
    return result;
  }

  /**
   * Without an evaluator, the error methods below report no errors.
   */
  public void raiseCompilerError() {
    if (evaluator == null) {
    return;
    }
    (new CompilerEvent(this)).raise();
  }

  public CompilerError getError(int n) {
    if (evaluator == null) {
    return null;
    }
    return evaluator.errorBox.getError(n);
  }

  public int getErrorCount() {
    if (evaluator == null) {
    return 0;
    }
    return evaluator.errorBox.getErrorCount();
  }

  public Widget widget() {
    return this;
  }

  public void paint(Graphics g) {
    super.paint(g);
    Borders.drawConvexRect(g, this);
  }

  public Insets getInsets() {
    return insets;
  }

  /**
   * Set to this monitor when it announces itself, and cleared on removal.
   */
  private AgentMonitor active = null;
  private Engine nle;
  private ArrayList oldvars;
  private Agent agent = null;
  protected Agent agentreset = null;
  private boolean compilerErrors = false;
  private boolean alive = true;
  private String titleString, commandPrompt;
  private WidgetPanel titlePane = new WidgetPanel(), commandPane;
  protected Label titleLabel = new Label("Agent Monitor", true, false);
  private ReuseButton selectButton;
  private ScrollPane scrollPane;
  private TextField commandText;
  private AgentEditor agentEditor;
  int hgap = 0, vgap = 0;
  private Evaluator evaluator;
  private Insets insets = new Insets(3, 3, 3, 3);
  /**
   * Order-sensitive: the same names in a different order count as changed. The elements must be
   * Strings.
   */
  private static final boolean sameVars(ArrayList vars1, ArrayList vars2) {
    if(vars1.size() != vars2.size()) return false;
    for(int i =0; i<vars1.size(); i++) {
      String var1 = (String)vars1.elementAt(i);
      String var2 = (String)vars2.elementAt(i);
      if(!var1.equals(var2)) return false;
    }
    return true;
  }

  public AgentMonitor(Engine nle) {
    this.nle = nle;
  }

}
