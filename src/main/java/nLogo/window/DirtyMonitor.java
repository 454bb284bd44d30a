/*
 * Tracks with one flag whether the model has unsaved changes, as a hidden container. The flag is
 * set during a load and cleared when the load ends or the model is saved. DirtyEvent sets it, and
 * widget and shape additions and removals set it only when their source is itself a
 * DirtyEventRaiser. Components get this monitor by raising DirtyUserEvent.
 */
package nLogo.window;

import nLogo.awt.WidgetContainer;
import nLogo.event.AddShapeEvent;
import nLogo.event.AddShapeEventHandler;
import nLogo.event.AddShapeEventRaiser;
import nLogo.event.AddWidgetEvent;
import nLogo.event.AddWidgetEventHandler;
import nLogo.event.AddWidgetEventRaiser;
import nLogo.event.DirtyEvent;
import nLogo.event.DirtyEventHandler;
import nLogo.event.DirtyEventRaiser;
import nLogo.event.DirtyUserEvent;
import nLogo.event.DirtyUserEventHandler;
import nLogo.event.DirtyUserEventRaiser;
import nLogo.event.LoadBeginEvent;
import nLogo.event.LoadBeginEventHandler;
import nLogo.event.LoadEndEvent;
import nLogo.event.LoadEndEventHandler;
import nLogo.event.ModelSavedEvent;
import nLogo.event.ModelSavedEventHandler;
import nLogo.event.RemoveShapeEvent;
import nLogo.event.RemoveShapeEventHandler;
import nLogo.event.RemoveShapeEventRaiser;
import nLogo.event.RemoveWidgetEvent;
import nLogo.event.RemoveWidgetEventHandler;
import nLogo.event.RemoveWidgetEventRaiser;
import nLogo.util.Exceptions;

public class DirtyMonitor extends WidgetContainer
  implements LoadBeginEventHandler, LoadEndEventHandler, AddWidgetEventHandler,
             RemoveWidgetEventHandler, AddShapeEventHandler, RemoveShapeEventHandler,
             DirtyUserEventHandler, DirtyEventHandler, ModelSavedEventHandler {

    public void addNotify() {
        try {
            super.addNotify();
            setVisible( false );
        } catch( Exception ex ) {
            Exceptions.handle( ex );
        }
    }

    public void dirty( boolean dirty ) { this.dirty = dirty; }

    public boolean dirty() { return ( dirty ); }

    /**
     * A finished load counts as unchanged, even though load begin set the flag.
     */
    public void handleLoadEndEvent( LoadEndEvent e ) {
        dirty( false );
    }

    public void handleLoadBeginEvent( LoadBeginEvent e ) {
        dirty( true );
    }

    /**
     * Additions from sources that are not DirtyEventRaisers leave the flag unchanged; the remove
     * and shape handlers below follow the same rule.
     */
    public void handleAddWidgetEvent( AddWidgetEvent e ) {
        AddWidgetEventRaiser r = ( AddWidgetEventRaiser )e.getSource();
        if ( r instanceof DirtyEventRaiser )
            dirty( true );
    }

    public void handleRemoveWidgetEvent( RemoveWidgetEvent e ) {
        RemoveWidgetEventRaiser r = ( RemoveWidgetEventRaiser )e.getSource();
        if ( r instanceof DirtyEventRaiser )
            dirty( true );
    }

    public void handleAddShapeEvent( AddShapeEvent e ) {
        AddShapeEventRaiser r = ( AddShapeEventRaiser )e.getSource();
        if ( r instanceof DirtyEventRaiser )
            dirty( true );
    }

    public void handleRemoveShapeEvent( RemoveShapeEvent e ) {
        RemoveShapeEventRaiser r = ( RemoveShapeEventRaiser )e.getSource();
        if ( r instanceof DirtyEventRaiser )
            dirty( true );
    }

    /**
     * Passes this monitor to the requester, which can then read or set the flag itself.
     */
    public void handleDirtyUserEvent( DirtyUserEvent e ) {
        DirtyUserEventRaiser r = ( DirtyUserEventRaiser )e.getSource();
        r.dirtyMonitor( this );
    }

    public void handleDirtyEvent( DirtyEvent e ) {
        dirty( true );
    }

    public void handleModelSavedEvent( ModelSavedEvent e ) {
        dirty( false );
    }

    /**
     * True when changes exist since the last load ended or save; false before any event arrives.
     */
    private boolean dirty;

}
