package nLogo.window;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import nLogo.awt.FindTarget;
import nLogo.awt.Toolbar;
import nLogo.awt.ToolbarSource;
import nLogo.awt.WidgetPanel;
import nLogo.event.BackgroundViewEvent;
import nLogo.event.BackgroundViewEventHandler;
import nLogo.event.CompilerEvent;
import nLogo.event.CompilerEventHandler;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.LoadBeginEvent;
import nLogo.event.LoadBeginEventHandler;
import nLogo.event.LoadEndEvent;
import nLogo.event.LoadEndEventHandler;
import nLogo.event.LoadSourceEvent;
import nLogo.event.LoadSourceEventHandler;
import nLogo.event.SourceEventRaiser;
import nLogo.nvm.JobOwner;
import nLogo.window.editor.ScrollingTextArea;

/**
 * The Procedures tab: the model's procedures text, compiled first of all code. Its text is
 * announced with SourceEvent when it is shown, after each load and when the user leaves the tab
 * after editing. Never run as a job.
 */
@SuppressWarnings("serial")
public class ProceduresWindow
    extends WidgetPanel
    implements JobOwner, SourceEventRaiser, DirtyEventRaiser, LoadSourceEventHandler,
    LoadBeginEventHandler, LoadEndEventHandler, BackgroundViewEventHandler, CompilerEventHandler,
    ToolbarSource, FindTarget, TextListener
{
  private ScrollingTextArea text;

  // the procedures text, "" when empty, never null
  public String source()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void addNotify()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleLoadBeginEvent(LoadBeginEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleLoadSourceEvent(LoadSourceEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void handleLoadEndEvent(LoadEndEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // leaving the tab after an edit announces the new text, which gets it compiled
  public void handleBackgroundViewEvent(BackgroundViewEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // selects and shows the error when the compile of this window failed
  public void handleCompilerEvent(CompilerEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void textValueChanged(TextEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public Toolbar getToolbar()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void find()
  {
    text.find();
  }

  public void findAgain()
  {
    text.findAgain();
  }

  public void requestFocus()
  {
    text.requestFocus();
  }

  public ProceduresWindow()
  {
    throw new UnsupportedOperationException("skeleton");
  }
}
