/*
 * Runs the Command Center panel, where the user types a line of code and chooses the agent type on
 * the prompt (0 observer, 1 turtle, 2 patch). executeCurrentBuffer wraps the typed text in a
 * generated procedure and hands it to source. handleCompilerEvent then reacts to compile results
 * raised for this widget: it echoes the line with a prefix, records it in history and raises a job
 * event, or prints the first error. Up and down events walk a history list whose newest entry sits
 * at index 0. The child components stay null until addNotify builds them.
 */
package nLogo.window.cc;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import nLogo.agent.Observer;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.awt.Borders;
import nLogo.awt.IconButton;
import nLogo.awt.Label;
import nLogo.awt.Saveable;
import nLogo.awt.WidgetPanel;
import nLogo.event.AddJobEvent;
import nLogo.event.AddJobEventRaiser;
import nLogo.event.CompilerEvent;
import nLogo.event.CompilerEventRaiser;
import nLogo.event.CycleCCEvent;
import nLogo.event.CycleCCEventHandler;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.GoBackEvent;
import nLogo.event.GoBackEventHandler;
import nLogo.event.GoForwardEvent;
import nLogo.event.GoForwardEventHandler;
import nLogo.event.MoreSourceEventRaiser;
import nLogo.event.OutputEvent;
import nLogo.event.OutputEventRaiser;
import nLogo.event.WaitForJobsEventRaiser;
import nLogo.nvm.JobOwner;
import nLogo.util.Exceptions;
import nLogo.util.OutputObject;
import nLogo.util.UniqueNameGenerator;
import nLogo.window.InterfaceColors;
import nLogo.window.InterfaceWidgetContainer;
import nLogo.window.OutputWidget;

public class RCCWidget
		extends WidgetPanel
		implements GoBackEventHandler, GoForwardEventHandler, CycleCCEventHandler,
		ExecutionListManager, MoreSourceEventRaiser, WaitForJobsEventRaiser,
		AddJobEventRaiser, DirtyEventRaiser, OutputEventRaiser, Saveable, JobOwner {
	/**
	 * Upper bound on history entries. addToHistory trims to it, so a new value takes effect on the
	 * next insert.
	 */
	private int maxHistorySize = 40;
	/**
	 * A value of -1 means the live buffer is shown. Values 0 to size-1 index into historyVector.
	 */
	private int historyPosition = -1;
	/**
	 * Snapshot of the unsent buffer and its agent type, taken on the first step back.
	 * cycleListForward restores it when moving forward from position 0.
	 */
	private String historyBase = "";
	private int historyBaseType;
	private Vector historyVector = new Vector(maxHistorySize);
	OutputWidget output = null;
	ExecuteLine exLine = null;
	ExecutionBuffer exBuffer = null;
	LinePrompt linePrompt = null;
	HistoryPrompt historyPrompt = null;
	Label titleLabel = null;
	IconButton clearButton = null;

	public String classDisplayName() {
		return "Command Center";
	}

	public void executeCurrentBuffer() {
		try {
			String inner = exBuffer.getCurrentBuffer();
			// Blank or whitespace-only input is discarded without compiling.
			if (inner.trim().equals("")) {
				exBuffer.clearBuffer();
				return;
			}
			// Each run gets a fresh procedure name, so successive commands do not share one
			// procedure.
			command(UniqueNameGenerator.newName("CC-WINDOW"));
			// Example: with agent type 1 and input "fd 1", source receives the header "to <name>
			// [] __turtlecode ", the inner text "fd 1" and the footer "\n__done end". For any
			// agent type other than 0, 1 or 2, no marker is added and agentClass is left
			// unchanged.
			String header = "to " + command() + " [] ";
			String footer = "__done end";
			if (linePrompt.agentType() == 0) {
				header = header + "__observercode ";
				agentClass(Observer.class);
			}
			else if (linePrompt.agentType() == 1) {
				header = header + "__turtlecode ";
				agentClass(Turtle.class);
			}
			else if (linePrompt.agentType() == 2) {
				header = header + "__patchcode ";
				agentClass(Patch.class);
			}
			source(header, inner, "\n" + footer);
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
	}

	private final void addToHistory(String str) {
		// Newest entry goes to index 0. It stores the agent type the prompt shows at this moment.
		historyVector.insertElementAt(new ExecutionString(linePrompt.agentType(), str), 0);
		// Drops the oldest entries from the end. For example, with a cap of 40, the 41st insert
		// removes index 40.
		while (historyVector.size() > maxHistorySize) {
			historyVector.removeElementAt(historyVector.size() - 1);
		}
		// Resets the walk, so the next step back starts from the newest entry.
		historyPosition = -1;
	}

	public int maxHistorySize() {
		return maxHistorySize;
	}

	public void maxHistorySize(int maxHistorySize) {
		this.maxHistorySize = maxHistorySize;
	}

	public void cycleListBack() {
		try {
			if (historyVector.size() > 0) {
				// Only the first step away from the live buffer saves it. Deeper steps must not
				// overwrite the snapshot.
				if (historyPosition == -1) {
					historyBase = exBuffer.getCurrentBuffer();
					historyBaseType = linePrompt.agentType();
				}
				// At the oldest entry nothing changes. For example, with size 3 and position 2, 3
				// < 3 fails.
				if (historyPosition + 1 < historyVector.size()) {
					historyPosition++;
					ExecutionString es = (ExecutionString) historyVector.elementAt(historyPosition);
					exBuffer.setBuffer(es.string);
					linePrompt.agentType(es.agentType);
				}
			}
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
	}

	public void cycleListForward() {
		try {
			// Moving forward from the newest entry restores the snapshot and returns to the live
			// buffer. At -1 nothing happens.
			if (historyPosition == 0) {
				exBuffer.setBuffer(historyBase);
				linePrompt.agentType(historyBaseType);
				historyPosition = -1;
			}
			else if (historyPosition > 0 && historyVector.size() > 0) {
				historyPosition--;
				ExecutionString es = (ExecutionString) historyVector.elementAt(historyPosition);
				exBuffer.setBuffer(es.string);
				linePrompt.agentType(es.agentType);
			}
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
	}

	/**
	 * Returns the field itself. clearList later swaps in a new Vector, so a caller holding this
	 * reference keeps the old entries.
	 */
	public Vector getExecutionList() {
		return historyVector;
	}

	public void setExecutionString(ExecutionString es) {
		try {
			exBuffer.setBuffer(es.string);
			linePrompt.agentType(es.agentType);
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
	}

	public void clearList() {
		try {
			historyVector = new Vector(maxHistorySize);
			historyPosition = -1;
		} catch (RuntimeException ex) {
			Exceptions.handle(ex);
		}
	}

	public void addNotify() {
		try {
			super.addNotify();
			// GoBack and GoForward are listed both as contained and as excluded event types.
			eventsContained().addElement(GoBackEvent.class);
			eventsContained().addElement(GoForwardEvent.class);
			eventsExcluded().addElement(GoBackEvent.class);
			eventsExcluded().addElement(GoForwardEvent.class);
			setBackground(InterfaceColors.COMMAND_CENTER_BACKGROUND);
			displayName("Command Center");
			GridBagLayout gridbag = new GridBagLayout();
			setLayout(gridbag);
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(3, 3, 0, 0);
			c.gridwidth = 1;
			c.gridheight = 1;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.fill = GridBagConstraints.NONE;
			titleLabel = new Label("Command Center", true, false);
			// This button clears only the output area. History and the input line are untouched.
			clearButton = new IconButton(null) {
				public final void action() {
					if (output != null) {
						output.clearOutput();
					}
				}
			};
			clearButton.displayName("Clear");
			// Row one holds the title on the left and the Clear button, which ends the row, on the
			// right.
			c.gridwidth = GridBagConstraints.RELATIVE;
			c.anchor = GridBagConstraints.WEST;
			gridbag.setConstraints(titleLabel, c);
			add(titleLabel);
			c.insets = new Insets(3, 3, 3, 3);
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.anchor = GridBagConstraints.EAST;
			gridbag.setConstraints(clearButton, c);
			add(clearButton);
			output = new OutputWidget();
			c.insets = new Insets(0, 3, 0, 3);
			c.gridwidth = GridBagConstraints.REMAINDER;
			// RELATIVE height with weighty 1 makes the output take every spare row except the
			// last, which is left to the prompts.
			c.gridheight = GridBagConstraints.RELATIVE;
			c.weighty = 1.0;
			c.anchor = GridBagConstraints.CENTER;
			c.fill = GridBagConstraints.BOTH;
			gridbag.setConstraints(output, c);
			add(output);
			linePrompt = new LinePrompt();
			exLine = new ExecuteLine(this);
			historyPrompt = new HistoryPrompt(this);
			c.insets = new Insets(0, 3, 3, 0);
			c.gridwidth = 1;
			c.gridheight = 1;
			c.weighty = 0.0;
			c.anchor = GridBagConstraints.SOUTHWEST;
			c.fill = GridBagConstraints.NONE;
			gridbag.setConstraints(linePrompt, c);
			add(linePrompt);
			// The execute line stretches horizontally between the agent prompt and the history
			// prompt.
			c.weightx = 2.0;
			c.anchor = GridBagConstraints.CENTER;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints(exLine, c);
			add(exLine);
			c.insets = new Insets(3, 3, 3, 3);
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.anchor = GridBagConstraints.SOUTHEAST;
			c.fill = GridBagConstraints.NONE;
			gridbag.setConstraints(historyPrompt, c);
			add(historyPrompt);
			// Executing and history cycling reach the input line only through exBuffer.
			exBuffer = exLine;
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
	}

	public void requestFocus() {
		if (exLine!=null)
			exLine.requestFocus();
	}
	/**
	 * Full reset: history, input, output and the agent prompt, which goes back to observer (0).
	 */
	public void clear() {
		clearList();
		exLine.clearBuffer();
		output.clearOutput();
		linePrompt.agentType(0);
	}

	public void paint(Graphics g) {
		Borders.drawConvexRect(g, this);
		super.paint(g);
	}
	public java.awt.Dimension getMaximumSize() {
		return null;
	}

	// load and save code

	public String save() {
		// Writes the CC-WINDOW tag, then the bounds string, then the display name, or NIL when the
		// name is null or empty.
		try {
			StringBuffer s = new StringBuffer();
			s.append("CC-WINDOW\n");
			s.append(InterfaceWidgetContainer.boundsString(this));
			if (displayName() != null && !displayName().equals("")) {
				s.append(displayName() + "\n");
			}
			else {
				s.append("NIL\n");
			}
			return String.valueOf(s);
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
		return "";
	}
	public Object load(Vector v) {
		try {
			// Element 0 must be CC-WINDOW and elements 1–4 must be x1, y1, x2, y2, parsed as
			// doubles and truncated. Later elements are not read.
			if (v != null && 4 < v.size() && ((String) v.elementAt(0))
					.equals("CC-WINDOW")) {
				int x1 = (int) Double.valueOf((String) v.elementAt(1)).doubleValue();
				int y1 = (int) Double.valueOf((String) v.elementAt(2)).doubleValue();
				int x2 = (int) Double.valueOf((String) v.elementAt(3)).doubleValue();
				int y2 = (int) Double.valueOf((String) v.elementAt(4)).doubleValue();
				java.awt.Dimension minSize = getMinimumSize();
				java.awt.Dimension reqSize = new java.awt.Dimension(x2 - x1, y2 - y1);
				// Sizes the parent, never below the minimum size. For example, bounds 0,0,100,50
				// with a minimum of 200x60 give 200x60.
				getParent().setSize(Math.max(minSize.width, reqSize.width), Math .max(minSize.height, reqSize.height));
				validate();
			}
		} catch (Exception ex) {
			Exceptions.handle(ex);
		}
		return this;
	}

	// event handlers

	public void handleCompilerEvent(CompilerEvent e) {
		super.handleCompilerEvent(e);
		CompilerEventRaiser raiser = (CompilerEventRaiser) e.getSource();
		// Compile events from other widgets are ignored beyond the superclass handling.
		if (raiser.widget().equals(this)) {
			if (raiser.getErrorCount() == 0) {
				exBuffer.clearBuffer();
				// The echo and history use the user's inner text, not the wrapped procedure.
				String outStr = innerSource();
				if (outStr != null && !outStr.trim().equals("")) {
					addToHistory(outStr);
					if (linePrompt.agentType() == 1) {
						outStr = "T> " + outStr;
					}
					else if (linePrompt.agentType() == 2) {
						outStr = "P> " + outStr;
					}
					else {
						outStr = "O> " + outStr;
					}
					OutputObject oo = new OutputObject(true, false);
					oo.message(outStr);
					// The output event is raised before the job event.
					new OutputEvent(this, oo, false).raise();
					new AddJobEvent(this).raise();
				}
			}
			else {
				OutputObject oo = new OutputObject(true, true);
				// Only the first compiler error is reported.
				oo.message("ERROR: " + raiser.getError(0).getDescription());
				new OutputEvent(this, oo, true).raise();
			}
		}
	}
	public void handleGoForwardEvent(GoForwardEvent e) {
		cycleListForward();
	}

	public void handleGoBackEvent(GoBackEvent e) {
		cycleListBack();
	}
	public void handleCycleCCEvent(CycleCCEvent e) {
		// Cycles the prompt 0 → 1 → 2 → 0 and returns focus to the input line.
		linePrompt.agentType((linePrompt.agentType() + 1) % 3);
		exLine.requestFocus();
	}

}
