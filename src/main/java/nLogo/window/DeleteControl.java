/*
 * Toolbar icon button that raises DeleteSelectedEvent when clicked and disables itself whenever a
 * model finishes loading.
 */
package nLogo.window;

import nLogo.awt.IconButton;
import nLogo.event.DeleteSelectedEvent;
import nLogo.event.DeleteSelectedEventRaiser;
import nLogo.event.LoadEndEvent;
import nLogo.event.LoadEndEventHandler;

public class DeleteControl extends IconButton
  implements DeleteSelectedEventRaiser, LoadEndEventHandler {

    public String displayName() { return ( "Delete" ); }

    public void action() { new DeleteSelectedEvent( this ).raise(); }

    public void handleLoadEndEvent( LoadEndEvent e ) { setEnabled( false ); }

    public DeleteControl() {
        super( "/nLogo/resources/images/delete.gif" );
    }

}
