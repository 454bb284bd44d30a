/*
 * A palette button for agent monitors. The icon title picks the agent type, and a click raises
 * CreateAMonEvent. CreateAMonEvent and CreationContEvent from other selected buttons deselect this
 * one, so only one stays selected. getWidget builds the monitor matching displayName().
 */
package nLogo.window;

import nLogo.agent.Observer;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.awt.Widget;
import nLogo.event.CreateAMonEvent;
import nLogo.event.CreateAMonEventHandler;
import nLogo.event.CreateAMonEventRaiser;
import nLogo.event.CreationContEvent;
import nLogo.event.CreationContEventHandler;
import nLogo.event.CreationContEventRaiser;
import nLogo.util.Exceptions;
import nLogo.window.monitors.AgentMonitor;
import nLogo.window.monitors.ObserverMonitor;
import nLogo.window.monitors.PatchMonitor;
import nLogo.window.monitors.TurtleMonitor;

public class CreateAgentMonitorButton extends WidgetCreationControl
  implements CreateAMonEventRaiser, CreationContEventRaiser, CreateAMonEventHandler,
             CreationContEventHandler {

    public Class agentType() { return ( agentType ); }

    public void action() {
        try {
            super.action();
            new CreateAMonEvent( this ).raise();
        } catch( Exception ex ) {
            Exceptions.handle( ex );
        }
    }

    /**
     * When another selected button announces itself while this one is selected, this one pops up,
     * deselects itself and raises CreationContEvent to pass the change on.
     */
    public void handleCreateAMonEvent( CreateAMonEvent e ) {
        CreateAMonEventRaiser r = ( CreateAMonEventRaiser )e.getSource();
        if ( r != this && r.selected() && selected() ) {
            buttonUp(true);
            selected( false );
            new CreationContEvent( this ).raise();
        }
    }

    /**
     * The observer button uses the inherited handling. The patch and turtle buttons deselect
     * themselves as in handleCreateAMonEvent and raise both events.
     */
    public void handleCreationContEvent( CreationContEvent e ) {
        if ( agentType() == Observer.class )
            super.handleCreationContEvent( e );
        else {
            CreationContEventRaiser r = ( CreationContEventRaiser )e.getSource();
            if ( r != this && r.selected() && selected() ) {
                buttonUp( true );
                selected(false);
                new CreationContEvent( this ).raise();
                new CreateAMonEvent( this ).raise();
            }
        }
    }

    /**
     * Returns a new observer, patch or turtle monitor for OM, PM and TM, and null otherwise; the
     * patch and turtle monitors start with null and -1.
     */
    public Widget getWidget() {
        if ( displayName().equals( "OM" ) )
            return ( new ObserverMonitor( nle() ) );
        else if ( displayName().equals( "PM" ) )
            return ( new PatchMonitor( nle(), null ) );
        else if ( displayName().equals( "TM" ) )
            return ( new TurtleMonitor( nle(), -1 ) );
        else
			return ( null );
    }

    public AgentMonitor activeMonitor() { return ( null ); }

    public CreateAgentMonitorButton( String iconTitle, String iconName ) {
        super( iconTitle, iconName );
        // agentType is chosen from the constructor's icon title, while getWidget matches on
        // displayName().
        if ( iconTitle.equals( "OM" ) )
            agentType = Observer.class;
        else if ( iconTitle.equals( "PM" ) )
            agentType = Patch.class;
        else if ( iconTitle.equals( "TM" ) )
            agentType = Turtle.class;
        else agentType = null;
    }

    // type of monitored agent ( null when the title is not OM, PM or TM )
    private Class agentType;

}
