package nLogo.window;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import nLogo.awt.WidgetPanel;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.InfoEventRaiser;
import nLogo.event.LoadBeginEvent;
import nLogo.event.LoadBeginEventHandler;
import nLogo.event.LoadInfoEvent;
import nLogo.event.LoadInfoEventHandler;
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

  // the information text, never null
  public String info()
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

  public void handleLoadInfoEvent(LoadInfoEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void textValueChanged(TextEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public void requestFocus()
  {
    text.requestFocus();
  }

  public InfoWindow()
  {
    throw new UnsupportedOperationException("skeleton");
  }
}
