/*
 * Shows the progress of a BehaviorSpace experiment in a modal dialog owned by the setup frame. It
 * holds a 300-pixel square view of the world's patches, run and time-click counters, one label per
 * slider value, a behavior graph, and controls to hide graphics or abort. The experiment driver
 * calls initialize once, then the increment, reset and update methods as runs and time clicks
 * advance. A static lock keeps the checkbox's toggle of graphicsOn and the dirty-patch repaint in
 * updateGraphics from overlapping. The abort button calls the setup panel's userAbort, and the
 * checkbox raises a GraphicsModeEvent with the setup panel as its source.
 */
package nLogo.compare;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import nLogo.event.EventLinkComponent;
import nLogo.event.GraphicsModeEvent;
import nLogo.window.InterfaceWidgetContainer;
import nLogo.window.WidgetResizeControl;
import nLogo.window.graphing.GraphManager;
import nLogo.window.graphing.GraphWidget;

public class ProgressDialog
    extends Dialog
    implements EventLinkComponent, WindowListener, ItemListener, ActionListener {
  /**
   * Static, so one monitor is shared by every ProgressDialog instance.
   */
  private static final Object lock = new Object();

  /**
   * Packs again whenever the native peer is created, so the dialog is sized to its components'
   * preferred sizes before it is first shown.
   */
  public void addNotify() {
    super.addNotify();
    pack();
  }

  BehaviorSpace behaviorSpace;
  private GraphManager graphManager;
  /**
   * Starts true to match the checkbox's initial checked state; the painting code reads it to
   * choose between drawing patches and a gray fill.
   */
  protected boolean graphicsOn = true;
  private int timeClicksCounter = 0;
  private int runCounter = 0;
  private int runTotal = 0;

  private Checkbox graphicsCheckbox;
  private Button abortButton;
  private Panel valuesPanel;
  private GridBagLayout valuesPanelGridbag;
  private GridBagConstraints valuesPanelConstraints;
  private Label runCounterLabel;
  private Label timeClicksCounterLabel;
  public GraphWidget graph;

  GraphWidget getBehaviorGraph() {
    return graph;
  }

  void incrementRunCounter() {
    // The label only advances while the counter stays within the total: with 12 runs, the
    // increment after run 12 makes the counter 13 and leaves the text at 12 out of 12.
    if (++runCounter <= runTotal) {
      runCounterLabel.setText("Performing run " + runCounter + " out of " + runTotal);
      repaint();
    }
  }

  void resetTimeClicksCounter() {
    timeClicksCounter = 0;
    timeClicksCounterLabel.setText("Time clicks elapsed: 0");
  }

  void incrementTimeClicksCounter() {
    timeClicksCounterLabel.setText("Time clicks elapsed: " + (++timeClicksCounter));
    repaint();
  }

  /// progress dialog graphics panel

  class GraphicsPanel extends Panel {
    /**
     * All three size methods return the same 300 by 300, which fixes the panel's size so the patch
     * scaling in paint fills it exactly.
     */
    public final Dimension getPreferredSize() {
      return new Dimension(300, 300);
    }

    public final Dimension getMinimumSize() {
      return new Dimension(300, 300);
    }

    public final Dimension getMaximumSize() {
      return new Dimension(300, 300);
    }

    public final void paint(Graphics g) {
      if (!graphicsOn) {
        g.setColor(Color.gray);
        g.fillRect(0, 0, 300, 300);
      } else {
        // Patches are drawn on a square grid whose side is the ceiling of the square root of the
        // patch count; 1000 patches give a side of 32, so each patch is 300 / 32 = 9.375 pixels
        // wide.
        double patchWidth = 300d / Math.ceil(Math.sqrt
            (behaviorSpace.nle.world.patches().number()));
        behaviorSpace.nle.graphicsPainter.paintAllPatches(g, patchWidth);
      }
    }
  }

  private Panel graphicsPanel = new GraphicsPanel();

  void updateGraphics() {
    double patchSize = 300d / Math.ceil(Math.sqrt(behaviorSpace.nle.world.patches().number()));

    // Checks graphicsOn and paints under the same lock the checkbox handler takes, so a toggle
    // cannot land midway through a paint of dirty patches.
    synchronized(lock) {
      if (graphicsPanel != null && graphicsOn) {
        Graphics g = graphicsPanel.getGraphics();
        behaviorSpace.nle.graphicsPainter.paintDirtyPatches(g, patchSize);
        if (g != null)
          g.dispose();
      }
    }
  }

  public ProgressDialog(BehaviorSpace behaviorSpace) {
    super(behaviorSpace.setupFrame, true);
    this.behaviorSpace = behaviorSpace;
    graphManager = behaviorSpace.graphManager;
    addWindowListener(this);
    setTitle("Running Experiment");
    Dimension wndSize = getToolkit().getScreenSize();
    // Provisional placement; initialize later moves the dialog so it sits to the right of the
    // setup frame.
    setLocation(wndSize.width / 8, wndSize.height / 8);
    setBackground(Color.lightGray);
    pack();
    setResizable(false);

    Font labelFont = new Font("", Font.BOLD, 12);

    valuesPanel = new Panel();
    valuesPanelGridbag = new GridBagLayout();
    valuesPanel.setLayout(valuesPanelGridbag);

    /// counters

    runCounterLabel = new Label("");
    runCounterLabel.setFont(labelFont);
    timeClicksCounterLabel = new Label("");
    timeClicksCounterLabel.setFont(labelFont);

    /// graphics flag button and abort button

    graphicsCheckbox = new Checkbox("view graphics?", true);
    graphicsCheckbox.addItemListener(this);
    abortButton = new Button(" Abort ");
    abortButton.addActionListener(this);

    graph = graphManager.createGraph("Behavior Plot", false);
    WidgetResizeControl graphControl = new WidgetResizeControl
        (graph, new InterfaceWidgetContainer(behaviorSpace.nle));

    /// actually lay out window

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setLayout(gridbag);

    c.anchor = GridBagConstraints.NORTH;
    c.insets = new Insets(10, 10, 10, 10);
    // The graphics panel spans four rows on the left; the counter labels, values panel and graph
    // control each fill the rest of their row to its right.
    c.gridheight = 4;
    gridbag.setConstraints(graphicsPanel, c);
    add(graphicsPanel);

    c.anchor = GridBagConstraints.CENTER;
    c.gridheight = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    c.insets = new Insets(5, 10, 0, 10);
    // REMAINDER ends the row, so each component after this one gets a row of its own until
    // gridwidth is set back to 1.
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(runCounterLabel, c);
    add(runCounterLabel);

    c.insets = new Insets(0, 10, 0, 10);
    gridbag.setConstraints(timeClicksCounterLabel, c);
    add(timeClicksCounterLabel);

    gridbag.setConstraints(valuesPanel, c);
    add(valuesPanel);

    c.insets = new Insets(10, 10, 0, 10);
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    gridbag.setConstraints(graphControl, c);
    add(graphControl);

    // The checkbox and abort button both use gridwidth 1, so they share the last row, with the
    // button anchored to the east edge.
    c.gridwidth = 1;
    c.insets = new Insets(0, 10, 10, 10);
    gridbag.setConstraints(graphicsCheckbox, c);
    add(graphicsCheckbox);

    c.weightx = 1.0;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(10, 10, 10, 10);
    gridbag.setConstraints(abortButton, c);
    add(abortButton);

    // resize and we're done
    pack();
  }

  void initialize() {
    Rectangle setupBounds = behaviorSpace.setupFrame.getBounds();
    setLocation(setupBounds.x + setupBounds.width, setupBounds.y);
    runTotal = getRunTotal();
    // The counter starts at 1 because the label shows the first run at once; each later
    // incrementRunCounter call announces the next run.
    runCounter = 1;
    runCounterLabel.setText("Performing run 1 out of " + runTotal);

    // Resets the behavior graph before the first run: cleared, unit ranges on both axes, auto-plot
    // on and axes labeled Time and Behavior.
    graphManager.selectGraphNoCreate("Behavior Plot");
    graphManager.clear();
    graphManager.xMin(0.0);
    graphManager.yMin(0.0);
    graphManager.xMax(1.0);
    graphManager.yMax(1.0);

    graphManager.autoPlotOn(true);
    graphManager.currentGraph().xLabel("Time");
    graphManager.currentGraph().yLabel("Behavior");
  }

  private final int getRunTotal() {
    // The run total is the product of each slider's value count: sliders with 3 and 4 values give
    // 12 runs, and with no sliders the total stays 1.
    int total = 1;
    for (int i = 0; i < behaviorSpace.sliders.size(); i++)
      total *= ((SliderDescriptor) behaviorSpace.sliderDescriptors.elementAt(i)).numValues();
    return total;
  }

  void resetGraph() {
    // Unlike initialize, this only clears the graph and resets the minimums, leaving the maximums,
    // auto-plot and axis labels as they were.
    graphManager.selectGraphNoCreate("Behavior Plot");
    graphManager.clear();
    graphManager.xMin(0.0);
    graphManager.yMin(0.0);
  }

  // button click events
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == abortButton)
      behaviorSpace.setupPanel.userAbort();
  }

  // checkbox events
  public void itemStateChanged(ItemEvent e) {
    if (e.getSource() == graphicsCheckbox) {
      synchronized (lock) {
        // The new state is set and announced under the lock; the repaint runs after the lock is
        // released and shows either patches or a gray fill.
        graphicsOn = graphicsCheckbox.getState();
        new GraphicsModeEvent(behaviorSpace.setupPanel, graphicsOn).raise();
      }
      graphicsPanel.repaint();
    }
  }

  // update display of current slider values
  void updateCurrentValuesPanel() {
    // Rebuilds the panel from scratch on each call, one label per slider, then validates and
    // repacks so the dialog grows or shrinks to fit the new text.
    valuesPanel.removeAll();
    for (int i = 0; i < behaviorSpace.sliders.size(); i++) {
      SliderDescriptor descriptor = (SliderDescriptor) behaviorSpace.sliderDescriptors.elementAt(i);
      addValuesLabel(descriptor);
    }
    valuesPanel.validate();
    pack();
  }

  // add a label describing the current value for a single slider

  private final void addValuesLabel(SliderDescriptor descriptor) {
    Label label = new Label(descriptor.name + ":   " + descriptor.currentValue);
    valuesPanelConstraints = new GridBagConstraints();
    valuesPanelConstraints.anchor = GridBagConstraints.WEST;
    // REMAINDER gives every slider label its own row, stretched across the panel.
    valuesPanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
    valuesPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    valuesPanelConstraints.insets = new Insets(0, 0, 0, 0);
    valuesPanelConstraints.weightx = 1.0;
    valuesPanelGridbag.setConstraints(label, valuesPanelConstraints);
    valuesPanel.add(label);
  }

  // EventLinkComponent stuff

  public Container getLinkParent() {
    // Links this dialog into the event chain under behaviorSpace.nle; setLinkParent ignores its
    // argument, so this parent cannot be changed.
    return behaviorSpace.nle;
  }

  public void setLinkParent(Container c) {
  }

  public void windowClosing(WindowEvent e) {
    // Closing only hides the dialog; it is not disposed and can be shown again.
    setVisible(false);
  }

  public void windowActivated(WindowEvent e) { }

  public void windowClosed(WindowEvent e) { }

  public void windowDeactivated(WindowEvent e) { }

  public void windowDeiconified(WindowEvent e) { }

  public void windowIconified(WindowEvent e) { }

  public void windowOpened(WindowEvent e) { }
}
