/*
 * Toolbar Edit button. A click raises ActionEvent, and an EditWidgetEvent opens an EditDialog on
 * the current value set and reports whether it was cancelled back to the raiser.
 */
package nLogo.window;

import nLogo.awt.IconButton;
import nLogo.event.ActionEvent;
import nLogo.event.ActionEventRaiser;
import nLogo.event.CompileAllEventRaiser;
import nLogo.event.EditValueSetEventRaiser;
import nLogo.event.EditWidgetEvent;
import nLogo.event.EditWidgetEventHandler;
import nLogo.event.EditWidgetEventRaiser;
import nLogo.event.LoadEndEvent;
import nLogo.event.LoadEndEventHandler;
import nLogo.window.properties.EditDialog;

public class EditControl extends IconButton
  implements CompileAllEventRaiser, ActionEventRaiser,
             EditWidgetEventHandler, LoadEndEventHandler {

    public String displayName() { return ( "Edit" ); }

    public void action() { new ActionEvent( this ).raise(); }

    /**
     * Disables the button after a load, though valueSet keeps its last value.
     */
    public void handleLoadEndEvent( LoadEndEvent e ) { setEnabled( false ); }

    public EditValueSetEventRaiser valueSet() { return ( valueSet ); }

    /**
     * Enabled exactly when there is a value set to edit; a null value set disables it.
     */
    public void valueSet( EditValueSetEventRaiser valueSet ) {
        this.valueSet = valueSet;
        setEnabled( valueSet != null );
    }

    /**
     * Builds the dialog only while enabled, with the button shown pressed. The finally block
     * raises the button again even if the dialog throws.
     */
    public void handleEditWidgetEvent( EditWidgetEvent e ) {
        try {
            EditWidgetEventRaiser r = ( EditWidgetEventRaiser )e.getSource();
            if ( getEnabled() ) {
                buttonUp( false );
                r.editWidgetFinished( valueSet, new EditDialog( valueSet, e.widgetIsNew() ).cancelled() );
            }
        } finally {
            buttonUp( true );
        }
    }

    public EditControl() {
        super( "/nLogo/resources/images/edit.gif" );
    }

    EditValueSetEventRaiser valueSet = null;

}
