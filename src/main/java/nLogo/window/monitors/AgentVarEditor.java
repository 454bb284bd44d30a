/*
 * Shows and edits one variable, chosen by index, of the agent held by the parent AgentEditor, as a
 * label beside a text field. get() reads the value and gotNewValue() compares it with the cached
 * curValue, and writeToEditor() shows its Logo text form. When the field loses focus,
 * readFromEditor() evaluates the text through the parent. The result is stored in the variable or,
 * on the who and patch-coordinate rows, used to switch the editor to another agent. Update events
 * refresh the field only while it lacks focus, and the parent reference and listeners exist only
 * after addNotify.
 */
package nLogo.window.monitors;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import nLogo.agent.Agent;
import nLogo.agent.Dump;
import nLogo.agent.NullLabel;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.awt.Label;
import nLogo.awt.LeftRightLayout;
import nLogo.awt.TextField;
import nLogo.awt.WidgetPanel;
import nLogo.event.OutputClearEvent;
import nLogo.event.OutputClearEventHandler;
import nLogo.event.OutputClearEventRaiser;
import nLogo.event.UpdateValueEvent;
import nLogo.event.UpdateValueEventHandler;
import nLogo.util.ArrayList;
import nLogo.util.Exceptions;
import nLogo.window.Engine;

public class AgentVarEditor
  extends WidgetPanel
  implements ActionListener, FocusListener,
             UpdateValueEventHandler, OutputClearEventHandler
{
  /**
   * Set in addNotify from the containing AgentEditor, and every accessor below delegates to it, so
   * nothing that reads the agent may run before the panel is added.
   */
  private AgentEditor parent = null;
  private Label label;
  private TextField editor;
  /**
   * Slot in the agent's variables array; in addNotify it also picks which rows are special.
   */
  private int index;

  private static final int DOUBLE        = 0,
                           INTEGER       = 1,
                           STRING        = 2,
                           BOOLEAN       = 3,
                           OTHER         = 4;

  private static final int NORMAL         = 0,
                           TURTLEWHO      = 1,
                           LABEL          = 2,
                           PATCHCOOR      = 3;

  /**
   * One of NORMAL, TURTLEWHO, LABEL or PATCHCOOR, fixed in addNotify from agent type and index.
   */
  private int specialcase = NORMAL;
  private Object curValue = null;  // null has a special meaning, so start with that
  private Color oldBackground;
  /**
   * True from focusGained to focusLost, so update events cannot overwrite text the user is typing.
   */
  boolean editorFocus = false;

  /// update

  // returns true if there was a new value
  private final boolean gotNewValue()
  {
    try
    {
      // An empty label is folded into null so it compares equal to an unset curValue and shows as
      // empty text.
      Object outValue = get();
      if((outValue != null) &&
         (outValue instanceof NullLabel))
        outValue = null;
      // Null to null is no change; null to a value, or a value to null, falls through and is
      // stored.
      if(curValue == null)
      {
        if(outValue == null)
          return false;
      }
      else if((outValue != null) &&
              ((curValue.getClass() == outValue.getClass()) &&
               (curValue.equals(outValue)) &&
               // if old and new values are both turtles or patches then
               // we have to check if their string forms are equal to
               // tell if the value really changed or not
               (dumpLogoObject(outValue).equals(editor.getText()))))
        return false;
      // Reached when class, equality or the shown text differs; for example, turtle 3 stays equal
      // to itself but its dump text may not match what the field still shows.
      curValue = outValue;
    }
    catch(Exception ex)
    {Exceptions.handle(ex);}

    // Also reached after an exception, leaving curValue as it was, so the caller redraws the old
    // value.
    return true;
  }

  private final void writeToEditor()
  {
    if(curValue instanceof NullLabel)
      curValue = null;
    editor.setText(dumpLogoObject(curValue));
  }

  private final String dumpLogoObject(Object o)
  {
    // Strings are wrapped in quotes, so abc shows as "abc".
    if((o == null) || (o instanceof NullLabel))
      return "";
    if(o instanceof String)
      return "\"" + o + "\"";
    else
      return Dump.logoObject(o);
  }

  private final void readFromEditor()
  {
    String inputString = editor.getText();
    // Empty text on a normal row changes nothing; the field is simply redrawn from curValue.
    if(inputString.length() > 0)
    {
      Object inputValue;
      inputValue = evaluate(inputString, false);
      if(inputValue != null)
        switch(specialcase)
        {
          case TURTLEWHO:
            // Entering a who number does not renumber the turtle. It switches the editor to the
            // turtle with that number, if one exists. A value that is no number changes nothing.
            if(!(inputValue instanceof Number))
              break;
            // A who of 12 is looked up with indexOf; -1 means no such turtle and the editor stays
            // put.
            int turtleindex =
              nle().world.turtles().indexOf(((Number)inputValue).intValue());
            if(turtleindex >= 0)
              parent.agent(nle().world.turtles().agents()[turtleindex]);
            break;
          case PATCHCOOR:
            if(!(inputValue instanceof Number))
              break;
            Patch patch;
            double pxcor;
            double pycor;
            if(agent() != null)
              patch = (Patch)agent();
            else
              patch = null;
            // Row 0 edits pxcor and keeps the current pycor, and row 1 does the reverse, with 0.0
            // when there is no patch; editing pycor to 3 on patch (2, -1) asks for the patch at
            // (2, 3).
            if(index == 0)
            {
              pxcor = ((Number)inputValue).doubleValue();
              pycor = (patch == null) ? 0.0 : patch.pycor();
            }
            else
            {
              pycor = ((Number)inputValue).doubleValue();
              pxcor = (patch == null) ? 0.0 : patch.pxcor();
            }
            patch = nle().world.getPatchAt(pxcor, pycor);
            // With no patch at those coordinates the editor keeps its current patch.
            if(patch != null)
              parent.agent(patch);
            break;
          default:
            // Label rows with non-empty text also land here and are stored like any other value.
            curValue = inputValue;
            set(curValue);
            break;
        }
    }

    else if(specialcase == LABEL)
    {
      // Clearing a label row stores the NullLabel, since set() ignores null.
      curValue = NullLabel.theNullLabel;
      set(curValue);
    }

    // make sure we redisplay the editor's contents
    writeToEditor();
  }


  /// AWT event handling

  // superclass override
  public void addNotify()
  {
    super.addNotify();
    // Added here and removed in removeNotify, so the listeners live only while the panel is
    // displayed.
    editor.addActionListener(this) ;
    editor.addFocusListener(this) ;
    oldBackground = getBackground() ;
    parent = (AgentEditor)getParent();

    // The label takes the fixed left width and the field takes the rest, per the LeftRightLayout
    // set in the constructor.
    add("left", label);
    add("remainder", editor);

    // With no agent the field stays disabled; otherwise the first value is loaded, since curValue
    // starts as null.
    if(agent() == null)
      editor.setEnabled(false);
    else if(gotNewValue())
      writeToEditor();

    // Special rows are keyed by position: turtle 0 is who and 7 is label; patch 0 and 1 are
    // coordinates and 3 is plabel.
    if(agentType() == Turtle.class)
    {
      switch(index)
      {
        case 0:  // who
          specialcase = TURTLEWHO;
          break;
        case 7:  // label
          specialcase = LABEL;
          break;
      }
    }
    else if(agentType() == Patch.class)
    {
      switch(index)
      {
        case 0:  // pxcor
        case 1:  // pycor
          specialcase = PATCHCOOR;
          break;
        case 3:  // plabel
          specialcase = LABEL;
          break;
      }
    }
  }

  // superclass override
  public void removeNotify()
  {
    super.removeNotify() ;
    editor.removeActionListener(this) ;
    editor.removeFocusListener(this) ;
  }

  public void actionPerformed(ActionEvent e)  // someone hit CR
  {
    // Enter moves focus away, which fires focusLost and commits the text.
    if((e.getSource() == editor) && editor.isEnabled())
      editor.transferFocus();
  }

  public void focusGained(FocusEvent e)
  {
    if((e.getSource() == editor) && editor.isEnabled())
    {
      // Selecting all lets typing replace the whole value.
      editor.selectAll();
      editorFocus = true;
    }
  }

  public void focusLost(FocusEvent e)
  {
    if((e.getSource() == editor) && editor.isEnabled())
    {
      // The selection is collapsed before the text is read and committed.
      editor.select(1, 1);
      readFromEditor();
      editorFocus = false;
    }
  }

  public void handleUpdateValueEvent(UpdateValueEvent e)
  {
    if(!editorFocus && gotNewValue())
      writeToEditor();
  }

  public void handleOutputClearEvent(OutputClearEvent e)
  {
    // The event source is cast without a check; the field is enabled only while the raising
    // monitor reports its agent as alive.
    OutputClearEventRaiser raiser = (OutputClearEventRaiser)e.getSource();
    if(raiser instanceof AgentMonitor)
      editor.setEnabled(((AgentMonitor)raiser).isAlive());
  }


  /// handling setting/getting value

  public void set(Object object)
  {
    try
    {
      // Null is ignored; after a write the display is updated so the change shows at once.
      if(object != null)
      {
        agent().setVariable(index, object);
        nle().updateDisplay();
      }
    }
    catch(Exception ex)
    {Exceptions.handle(ex);}
  }

  public Object get()
  {
    try
    {
      // Guards an index past the end of the variables array.
      if(agent().variables.length > index)
        return agent().getVariable(index);
      else  // things get confused if this happens, so just return something
        return new Double(0.0);
    }
    catch(Exception ex)
    {Exceptions.handle(ex);}

    // Only reached after an exception, which gotNewValue then treats as no value.
    return null;
  }


  // convenience accessors to parent AgentEditor
  public ArrayList vars()
  {return parent.vars();}
  public Agent agent()
  {return parent.agent();}
  public Class agentType()
  {return parent.agentType();}
  public Engine nle()
  {return parent.nle();}
  public Object evaluate(String source, boolean commandsonly)
  {return parent.evaluate(source, commandsonly);}

  /// creation

  public AgentVarEditor(int index, Label label, TextField editor,
                        int labelWidth, int editWidth, int bothHeight)
  {
    this.label = label;
    this.editor = editor;
    this.index = index;

    // The label width, field width and shared height go to the layout.
    setLayout(new LeftRightLayout(labelWidth, editWidth, bothHeight));
  }
}
