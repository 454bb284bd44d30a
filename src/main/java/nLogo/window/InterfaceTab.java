package nLogo.window;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

import nLogo.awt.Deleteable;
import nLogo.awt.Toolbar;
import nLogo.awt.ToolbarSource;
import nLogo.event.EditValueSetEventRaiser;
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
  // titles of the widget creation controls, one per widget the interface loads
  private static final String[] WIDGET_TYPES =
    { "BUTTON", "SLIDER", "SWITCH", "MONITOR", "PLOT", "TEXTBOX", "TI-83+" };

  private InterfaceWidgetContainer container;
  private EditControl editControl;
  private DeleteControl deleteControl;

  public Toolbar getToolbar()
  {
    Toolbar toolbar = new Toolbar();
    toolbar.add(editControl);
    toolbar.add(deleteControl);
    for (int i = 0; i < WIDGET_TYPES.length; i++)
      toolbar.add(new WidgetCreationControl(WIDGET_TYPES[i], null));
    toolbar.add(new CreateAgentMonitorButton("OM", "/nLogo/resources/images/observer.gif"));
    toolbar.add(new CreateAgentMonitorButton("TM", "/nLogo/resources/images/turtle.gif"));
    toolbar.add(new CreateAgentMonitorButton("PM", "/nLogo/resources/images/patch.gif"));
    return toolbar;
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
    Component[] controls = container.getComponents();
    Component selected = null;
    int count = 0;
    boolean deleteable = false;
    for (int i = 0; i < controls.length; i++) {
      if (controls[i] instanceof WidgetResizeControl
          && ((WidgetResizeControl) controls[i]).selected()) {
        selected = ((WidgetResizeControl) controls[i]).widgetControlled();
        count++;
        if (selected instanceof Deleteable)
          deleteable = true;
      }
    }
    editControl.valueSet(count == 1 && selected instanceof EditValueSetEventRaiser
                         ? (EditValueSetEventRaiser) selected : null);
    deleteControl.setEnabled(deleteable);
  }

  public InterfaceTab(Engine engine)
  {
    setLayout(new BorderLayout());
    container = new InterfaceWidgetContainer(engine);
    add(container, BorderLayout.CENTER);
    editControl = new EditControl();
    deleteControl = new DeleteControl();
  }
}
