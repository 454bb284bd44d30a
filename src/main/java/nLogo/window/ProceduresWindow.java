package nLogo.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import nLogo.awt.CardStack;
import nLogo.awt.CardTab;
import nLogo.awt.CardTabItem;
import nLogo.awt.FindTarget;
import nLogo.awt.Toolbar;
import nLogo.awt.ToolbarSource;
import nLogo.awt.WidgetPanel;
import nLogo.compiler.CompilerError;
import nLogo.event.BackgroundViewEvent;
import nLogo.event.BackgroundViewEventHandler;
import nLogo.event.BackgroundViewEventRaiser;
import nLogo.event.CompilerEvent;
import nLogo.event.CompilerEventHandler;
import nLogo.event.CompilerEventRaiser;
import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.LoadBeginEvent;
import nLogo.event.LoadBeginEventHandler;
import nLogo.event.LoadEndEvent;
import nLogo.event.LoadEndEventHandler;
import nLogo.event.LoadSourceEvent;
import nLogo.event.LoadSourceEventHandler;
import nLogo.event.LoadSourceEventRaiser;
import nLogo.event.SourceEvent;
import nLogo.event.SourceEventRaiser;
import nLogo.nvm.JobOwner;
import nLogo.window.editor.ScrollingTextArea;

/**
 * The Procedures tab: the model's procedures text, compiled first of all code. Its text is
 * announced with SourceEvent after each load (the start loads the new model) and when the user
 * leaves the tab after editing. Never run as a job.
 */
@SuppressWarnings("serial")
public class ProceduresWindow
    extends WidgetPanel
    implements JobOwner, SourceEventRaiser, DirtyEventRaiser, LoadSourceEventHandler,
    LoadBeginEventHandler, LoadEndEventHandler, BackgroundViewEventHandler, CompilerEventHandler,
    ToolbarSource, FindTarget, TextListener
{
  private ScrollingTextArea text;

  // the compile error, hidden while there is none
  private final Label errorLabel = new Label();

  // the text of the last SourceEvent, i.e. the text last compiled
  private String announcedSource = "";

  // the procedures text, "" when empty, never null
  public String source()
  {
    return text.text();
  }

  // registers the text for saving and compiling, which compiles it
  private void announce()
  {
    announcedSource = source();
    new SourceEvent(this).raise();
  }

  public void handleLoadBeginEvent(LoadBeginEvent e)
  {
    text.text("");
    announcedSource = "";
    showError(null);
  }

  public void handleLoadSourceEvent(LoadSourceEvent e)
  {
    String loaded = ((LoadSourceEventRaiser) e.getSource()).loadSource();
    text.text(loaded == null ? "" : loaded);
    announcedSource = source();
  }

  public void handleLoadEndEvent(LoadEndEvent e)
  {
    announce();
  }

  // leaving the tab after an edit announces the new text, which gets it compiled
  public void handleBackgroundViewEvent(BackgroundViewEvent e)
  {
    if (((BackgroundViewEventRaiser) e.getSource()).backgroundedView() == this
        && !source().equals(announcedSource))
      announce();
  }

  // selects and shows the error when the compile of this window failed
  public void handleCompilerEvent(CompilerEvent e)
  {
    CompilerEventRaiser raiser = (CompilerEventRaiser) e.getSource();
    if (raiser.widget() != this)
      return;
    if (raiser.getErrorCount() == 0) {
      showError(null);
      return;
    }
    final CompilerError error = raiser.getError(0);
    showError(error.getDescription());
    // after the event that reported it: bring this tab forward, then select the error's text
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        showTab();
        int length = source().length();
        int start = Math.max(0, Math.min(error.getPosition(), length));
        int end = Math.max(start, Math.min(error.getPosition() + error.getLength(), length));
        text.select(start, end);
      }
    });
  }

  private void showError(String description)
  {
    errorLabel.setText(description == null ? "" : description);
    if (errorLabel.isVisible() != (description != null)) {
      errorLabel.setVisible(description != null);
      validate();
    }
  }

  // selects the tab of this window in the card stack that holds it
  private void showTab()
  {
    for (Container c = getParent(); c != null; c = c.getParent()) {
      if (c instanceof CardStack) {
        Component[] parts = c.getComponents();
        for (int i = 0; i < parts.length; i++) {
          if (parts[i] instanceof CardTab) {
            Component[] items = ((CardTab) parts[i]).getComponents();
            for (int j = 0; j < items.length; j++)
              if (items[j] instanceof CardTabItem && ((CardTabItem) items[j]).component == this
                  && ((CardTabItem) items[j]).buttonUp())
                ((CardTabItem) items[j]).action();
          }
        }
        return;
      }
    }
  }

  // edits mark the model changed; a load's own text change does not
  public void textValueChanged(TextEvent e)
  {
    if (!source().equals(announcedSource))
      new DirtyEvent(this).raise();
  }

  public Toolbar getToolbar()
  {
    Toolbar toolbar = new Toolbar();
    toolbar.add(new FindControl(this, false));
    toolbar.add(new FindControl(this, true));
    return toolbar;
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
    displayName("Procedures");
    agentClass(nLogo.agent.Observer.class);
    setLayout(new BorderLayout());
    errorLabel.setForeground(Color.red);
    errorLabel.setVisible(false);
    add(errorLabel, BorderLayout.NORTH);
    text = new ScrollingTextArea(true, this);
    add(text, BorderLayout.CENTER);
  }
}
