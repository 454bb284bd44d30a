/*
 * Builds and sizes a panel of one AgentVarEditor row per variable name from the owning TopFrame's
 * vars() list, or a single "No variables defined" label when that list is null or empty. The
 * layout is rebuilt from scratch by initLayout, which runs when the panel is added to a container
 * and whenever reset() is called. The components are dropped again when the panel is removed.
 * Before laying out the rows, it measures the widest lowercase name label and a four-column text
 * field, so every row shares one label width, edit width and row height. The accessors at the end
 * pass through to the parent frame, which holds the agent, the variable list and the evaluator.
 */
package nLogo.window.monitors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import nLogo.agent.Agent;
import nLogo.awt.Label;
import nLogo.awt.TextField;
import nLogo.awt.WidgetPanel;
import nLogo.util.ArrayList;
import nLogo.util.Exceptions;
import nLogo.window.Engine;

// AgentEditor

// This is the panel for displaying an agent's variables.
// It lays out an AgentVarEditor for each variable and does auto-layout.


public class AgentEditor
    extends WidgetPanel {

  public Dimension getMinimumSize() {
    return new Dimension(labelWidth + editWidth, minHeight);
  }

  public Dimension getPreferredSize() {
    // Height grows with the number of rows; for example, 5 variables with a measured row height of
    // 20 give 100.
    return new Dimension(labelWidth + editWidth, lines * minHeight);
  }

  public void addNotify() {
    try {
      super.addNotify();
      // The layout is built only after super.addNotify, so the measured components live in a
      // displayable container when their preferred sizes are read.
      initLayout();
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public void removeNotify() {
    try {
      super.removeNotify();
      // Clearing the children here means the next addNotify starts from an empty panel.
      removeAll();
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public void reset() {
    initLayout();
  }

  private final void initLayout() {

    // Without this, calling reset() again would leave the old rows in place and add a second set.
    removeAll();

    if (vars() == null || vars().size() == 0) {
      setLayout(new GridLayout(1,1,0,0));
      lines = 1;
      Label label = new Label("No variables defined", false, false);
      maxlen= label.label().length();
      add(label);
      // With no variables, the label alone sets the size, and editWidth stays 0, so
      // getPreferredSize is just this label's width times one line.
      labelWidth = label.getMinimumSize().width;
      editWidth = 0;
      minHeight = label.getMinimumSize().height;
      return;
    }

    int gridlines = vars().size();
    lines = gridlines;

      Label label;
      TextField field;
      // measure a sample label and field to find the column widths and row height
      setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
      label = new Label("X");
      label.setVisible(false);
      add(label);
      Dimension dim = label.getPreferredSize();
      labelWidth = dim.width;
      minHeight = dim.height;
      remove(label);
      field = new TextField(4);
      field.setVisible(false);
      add(field);
      dim = field.getPreferredSize();
      editWidth = dim.width;
      if (minHeight < dim.height)
	minHeight = dim.height;
      remove(field);

      maxlen = 0;
      
      // labelWidth ends up as the largest of the "X" width and each lowercased name's width, and
      // minHeight as the tallest of all measured parts; each label is removed right after it is
      // measured.
      for (int i=0; i<gridlines; i++) {
        int len = ((String)vars().elementAt(i)).length();
        if (maxlen < len)
          maxlen = len;
        label = new Label(((String)vars().elementAt(i)).toLowerCase());
        label.setVisible(false);
        add(label);
	dim = label.getPreferredSize();
	if (labelWidth < dim.width)
	  labelWidth = dim.width;
	if (minHeight < dim.height)
	  minHeight = dim.height;
	remove(label);
      }

    GridBagConstraints constr = new GridBagConstraints();
    GridBagLayout layout      = new GridBagLayout();
    setLayout(layout);

    // REMAINDER puts each editor on its own row; weightx 1 stretches rows across the width, while
    // weighty 0 keeps them at natural height, packed at the top.
    constr.gridwidth = GridBagConstraints.REMAINDER;

    constr.anchor  = GridBagConstraints.NORTH;
    constr.fill    = GridBagConstraints.HORIZONTAL;

    constr.weighty = 0.0;
    constr.weightx = 1.0;
    constr.insets  = new Insets(0, 1, 0, 0);

    AgentVarEditor avb;

    for (int i=0; i<gridlines; i++) {
        label = new Label(((String)vars().elementAt(i)).toLowerCase());
        field=new TextField(200);
        // Every row gets the same measured widths and height, so the labels and fields line up in
        // columns.
        avb = new AgentVarEditor(i, label, field,labelWidth, editWidth, minHeight);
        layout.setConstraints(avb, constr);
        add(avb);
    }

    // add a dummy object that consumes any vertical space left over
    constr.fill = GridBagConstraints.BOTH;
    constr.weighty = 1.0;
    WidgetPanel whitespace = new WidgetPanel();
    whitespace.setLayout(new GridBagLayout());
    layout.setConstraints(whitespace, constr);
    add(whitespace);
    whitespace.setSize(0, 0);
  }

  public ArrayList vars() {
    return parent.vars();
  }

  public Agent agent() {
    return parent.agent();
  }

  public Class agentType() {
    return parent.agentType();
  }

  /**
   * Does not switch the agent at once; it stores it in the parent as a pending agent, which the
   * parent's refresh applies on its next pass.
   */
  public void agent(Agent agent) {
    parent.agentreset(agent);
  }

  public Engine nle() {
    return parent.nle();
  }

  public Object evaluate(String source, boolean commandsonly) {
    return parent.evaluate(source, commandsonly);
  }

  private int maxlen = 0;
  private int lines = 0;
  private TopFrame parent;
  private int minHeight, labelWidth, editWidth;

  public AgentEditor(TopFrame parent) {
    setBackground(new Color(64, 160, 220));
    this.parent = parent;
  }

}
