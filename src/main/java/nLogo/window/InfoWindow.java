package nLogo.window;

import java.awt.BorderLayout;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import nLogo.awt.WidgetPanel;
import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.InfoEvent;
import nLogo.event.InfoEventRaiser;
import nLogo.event.LoadBeginEvent;
import nLogo.event.LoadBeginEventHandler;
import nLogo.event.LoadInfoEvent;
import nLogo.event.LoadInfoEventHandler;
import nLogo.event.LoadInfoEventRaiser;
import nLogo.util.Exceptions;
import nLogo.window.editor.ScrollingTextArea;

/**
 * The Information tab: the model's information text, saved as the third section of the model
 * file. Not code: it must never be a JobOwner or a MoreSourceEventRaiser.
 */
@SuppressWarnings("serial")
public class InfoWindow
    extends WidgetPanel
    implements InfoEventRaiser, DirtyEventRaiser, LoadInfoEventHandler, LoadBeginEventHandler,
    TextListener
{
  private ScrollingTextArea text;

  // the text as the last load left it
  private String loadedInfo = "";

  // the information text, never null
  public String info()
  {
    return text.text();
  }

  // registers the text for saving
  public void addNotify()
  {
    try {
      super.addNotify();
      new InfoEvent(this).raise();
    }
    catch (Exception ex) {
      Exceptions.handle(ex);
    }
  }

  public void handleLoadBeginEvent(LoadBeginEvent e)
  {
    text.text("");
    loadedInfo = "";
  }

  public void handleLoadInfoEvent(LoadInfoEvent e)
  {
    String loaded = ((LoadInfoEventRaiser) e.getSource()).loadInfo();
    text.text(loaded == null ? "" : loaded);
    loadedInfo = info();
  }

  // edits mark the model changed; a load's own text change does not
  public void textValueChanged(TextEvent e)
  {
    if (!info().equals(loadedInfo))
      new DirtyEvent(this).raise();
  }

  public void requestFocus()
  {
    text.requestFocus();
  }

  public InfoWindow()
  {
    setLayout(new BorderLayout());
    text = new ScrollingTextArea(false, this);
    add(text, BorderLayout.CENTER);
  }
}
