package nLogo.window;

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

/**
 * Creation control whose title, OM, PM or TM, picks the agent type and the monitor widget it
 * builds.
 */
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
     * Another monitor button was selected while this one is, so this one deselects itself. That
     * keeps at most one selected.
     */
    public void handleCreateAMonEvent( CreateAMonEvent e ) {
        CreateAMonEventRaiser r = ( CreateAMonEventRaiser )e.getSource();
        if ( r != this && r.selected() && selected() ) {
            buttonUp(true);
            selected( false );
            new CreationContEvent( this ).raise();
        }
    }

    public void handleCreationContEvent( CreationContEvent e ) {
        // Observer buttons use the superclass handling. The others deselect when another control
        // is selected, and they announce it with both events.
        if ( agentType() == ( observerClass != null ? observerClass : ( observerClass = classForName( "nLogo.agent.Observer" ) ) ) )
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
     * Any other title gives null.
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

    /**
     * Always null here.
     */
    public AgentMonitor activeMonitor() { return ( null ); }

    /**
     * Converts the checked ClassNotFoundException into an Error, so a missing agent class fails
     * unchecked wherever the class is first needed.
     */
    static Class classForName( String className ) {
        try {
            return ( Class.forName( className ) );
        } catch( ClassNotFoundException e ) {
            throw ( new NoClassDefFoundError( e.getMessage() ) );
        }
    }

    /**
     * agentType is left null for titles other than OM, PM and TM.
     */
    public CreateAgentMonitorButton( String iconTitle, String iconName ) {
        super( iconTitle, iconName );
        if ( iconTitle.equals( "OM" ) )
            agentType = observerClass != null ? observerClass : ( observerClass = classForName( "nLogo.agent.Observer" ) );
        else if ( iconTitle.equals( "PM" ) )
            agentType = patchClass != null ? patchClass : ( patchClass = classForName( "nLogo.agent.Patch" ) );
        else if ( iconTitle.equals( "TM" ) )
            agentType = turtleClass != null ? turtleClass : ( turtleClass = classForName( "nLogo.agent.Turtle" ) );
        else agentType = null;
    }

    // type of monitored agent ( null when the title is not OM, PM or TM )
    private Class agentType;

    // cached agent classes
    private static Class observerClass;
    private static Class patchClass;
    private static Class turtleClass;

}
