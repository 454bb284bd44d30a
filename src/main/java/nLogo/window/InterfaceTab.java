package nLogo.window;

import java.awt.Panel;

import nLogo.awt.Toolbar;
import nLogo.awt.ToolbarSource;
import nLogo.event.SelectionEvent;
import nLogo.event.SelectionEventHandler;

/**
 * The Interface tab: the toolbar (edit, delete, widget creation and agent monitor buttons) over
 * the InterfaceWidgetContainer, which holds the view, the command center and the widgets.
 */
@SuppressWarnings("serial")
public class InterfaceTab
    extends Panel
    implements ToolbarSource, SelectionEventHandler
{
  private final Engine engine;
  private InterfaceWidgetContainer container;
  private EditControl editControl;
  private DeleteControl deleteControl;

  public Toolbar getToolbar()
  {
    throw new UnsupportedOperationException("skeleton");
  }

  // focuses the command center
  public void requestFocus()
  {
    container.requestFocus();
  }

  // a widget was selected or deselected: the edit control gets the selected widget, the
  // delete control is enabled while a deleteable widget is selected
  public void handleSelectionEvent(SelectionEvent e)
  {
    throw new UnsupportedOperationException("skeleton");
  }

  public InterfaceTab(Engine engine)
  {
    this.engine = engine;
    throw new UnsupportedOperationException("skeleton");
  }
}
