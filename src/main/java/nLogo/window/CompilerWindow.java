/*
 * Keeps the engine's compiled model in step with the procedures window and the widgets whose code
 * runs against it, as a hidden container driven by events. Source, load, slider, switch, add and
 * remove events update two lists, one of code-owning widgets and one of sliders and switches, and
 * then start compiles. A full compile runs under the engine's compiler lock. The procedures are
 * compiled first, with slider and switch names passed in as globals, and then each remaining
 * widget's code is compiled against the resulting world model. After each step a CompilerEvent is
 * raised while widget() and model() name the widget just handled and its compiled model.
 */
package nLogo.window;

import java.util.Enumeration;
import java.util.Vector;

import nLogo.agent.Model;
import nLogo.awt.Widget;
import nLogo.awt.WidgetContainer;
import nLogo.compiler.CompilerError;
import nLogo.compiler.CompilerErrorBox;
import nLogo.event.AddWidgetEvent;
import nLogo.event.AddWidgetEventHandler;
import nLogo.event.AddWidgetEventRaiser;
import nLogo.event.CompileAllEvent;
import nLogo.event.CompileAllEventHandler;
import nLogo.event.CompilerEvent;
import nLogo.event.CompilerEventRaiser;
import nLogo.event.GraphicsModeEvent;
import nLogo.event.GraphicsModeEventRaiser;
import nLogo.event.LoadBeginEvent;
import nLogo.event.LoadBeginEventHandler;
import nLogo.event.LoadEndEvent;
import nLogo.event.LoadEndEventHandler;
import nLogo.event.MoreSourceEvent;
import nLogo.event.MoreSourceEventHandler;
import nLogo.event.MoreSourceEventRaiser;
import nLogo.event.NLEUserEvent;
import nLogo.event.NLEUserEventHandler;
import nLogo.event.NLEUserEventRaiser;
import nLogo.event.RemovePrimJobsEvent;
import nLogo.event.RemovePrimJobsEventRaiser;
import nLogo.event.RemoveWidgetEvent;
import nLogo.event.RemoveWidgetEventHandler;
import nLogo.event.RemoveWidgetEventRaiser;
import nLogo.event.SliderEvent;
import nLogo.event.SliderEventHandler;
import nLogo.event.SliderEventRaiser;
import nLogo.event.SourceEvent;
import nLogo.event.SourceEventHandler;
import nLogo.event.SwitchEvent;
import nLogo.event.SwitchEventHandler;
import nLogo.event.SwitchEventRaiser;
import nLogo.nvm.JobOwner;
import nLogo.util.ArrayList;
import nLogo.util.Exceptions;
import nLogo.util.Utils;

public class CompilerWindow extends WidgetContainer
  implements CompilerEventRaiser, RemovePrimJobsEventRaiser, SourceEventHandler,
             GraphicsModeEventRaiser, MoreSourceEventHandler, SwitchEventHandler,
             SliderEventHandler, LoadBeginEventHandler, LoadEndEventHandler,
             AddWidgetEventHandler, RemoveWidgetEventHandler, NLEUserEventHandler,
             CompileAllEventHandler {

    protected Engine nle = null;

    /**
     * True between LoadBeginEvent and LoadEndEvent. While it is set, compileAllSource skips
     * compiling and handleMoreSourceEvent only records widgets, so a loaded model is compiled
     * once, after all its widgets have registered.
     */
    boolean isLoading = false;

    /**
     * Code-owning (JobOwner) widgets, including the procedures window. Source, more-source and add
     * events fill it; load begin and remove events empty it.
     */
    public Vector widgets = new Vector();
    // keep track of slider and switch widgets so that they may be compiled as global variables 
    // for all procedure and widget code
    // The slider and switch widgets are also traversed to get the variable names for use in 
    // compilation of jobs owners
    // (Global variables should be global, not tied to a given window.)
    public Vector globalWidgets = new Vector();

    /**
     * Creates the compiler and its error box. Before this runs the compiler is null, so getError
     * and getErrorCount end in their catch blocks and return null and 0.
     */
    public void addNotify() {
        try {
            super.addNotify();
            setVisible( false );
            compiler( new nLogo.compiler.Compiler( new CompilerErrorBox() ) );
            agents( nle.world.observers() );
        } catch( Exception ex ) {
            Exceptions.handle( ex );
        }
    }

    public CompilerError getError( int n ) {
        try {
            return ( compiler.errorBox.getError( n ) );
        } catch( Exception ex ) {
            Exceptions.handle( ex );
            return ( null );
        }
    }

    public int getErrorCount() {
        try {
            return ( compiler.errorBox.getErrorCount() );
        } catch( Exception ex ) {
            Exceptions.handle( ex );
            return ( 0 );
        }
    }

    /**
     * Clears both widget lists and gives the world fresh current and previous models, so nothing
     * from the earlier model carries into the one being loaded.
     */
    public void handleLoadBeginEvent( LoadBeginEvent e ) {
        isLoading = true;
        widgets = new Vector();
        globalWidgets = new Vector();
        nle.world.oldModel( new Model() );
        nle.world.model( new Model() );
    }

    /**
     * Compiles everything once, now that the loaded model's widgets have registered.
     */
    public void handleLoadEndEvent( LoadEndEvent e ) {
        isLoading = false;
        compileAllSource();
    }

    /**
     * Adds the widget at most once, however often it fires, then recompiles everything rather than
     * just this widget.
     */
    public void handleSourceEvent( SourceEvent e ) {
        if ( !widgets.contains( e.getSource() ) )
            widgets.addElement( e.getSource() );
        compileAllSource();
    }

    /**
     * Raises RemovePrimJobsEvent and GraphicsModeEvent(true) before taking the lock. It then
     * clears the widget models and compiles the procedures. Only on success does it reallocate the
     * world, record the new model as oldModel, push slider and switch values into observer
     * variables and compile the widgets.
     */
    private final void compileAllSource() {

        new RemovePrimJobsEvent( this ).raise();
        new GraphicsModeEvent( this, true ).raise();
        try {
        	// hold the compiler lock for the whole compile
            synchronized (nle.compilerLock) {
                widget( null );
                if ( !isLoading ) {
                    // Drops the widgets' compiled models first, so that if the procedures fail, no
                    // widget keeps code built against the old procedures.
                    resetWidgetModels();
                    boolean proceed = compileProceduresWindow();
                    if ( proceed ) {
                        nle.world.realloc();
                        nle.world.oldModel( nle.world.model() );
                        setGlobalVariables();
                        compileWidgets();
                    }
                }
            }
        } catch( Exception ex ) {
            Exceptions.handle( ex );
        }
    }

    /**
     * Copies each slider and switch value into the observer variable of the same name, skipping
     * null or empty names. A Double slider value is written as a Double and any other value as an
     * int, so 3.0 stays 3.0 while an integer slider at 3 writes Integer 3.
     */
    private final void setGlobalVariables() {
        try {
            if ( !globalWidgets.isEmpty() ) {
                for ( Enumeration enumeration = globalWidgets.elements();
                      enumeration.hasMoreElements(); ) {
                    Widget w = ( Widget )enumeration.nextElement();
                    if ( w instanceof SliderWidget ) {
                        SliderWidget sldr = ( SliderWidget )w;
                        if ( sldr.valueName() != null && !sldr.valueName().equals( "" ) )
                            if ( sldr.value() instanceof Double )
                                nle.world.setObserverVariableByName( sldr.valueName(), 
                                        new Double( sldr.value().doubleValue() ) );
                            else // Integer
                                nle.world.setObserverVariableByName( sldr.valueName(), 
                                        Utils.reuseInteger(sldr.value().intValue() ) );
                    } else if ( w instanceof SwitchWidget ) {
                        SwitchWidget swtch = ( SwitchWidget )w;
                        if ( swtch.name() != null && !swtch.name().equals( "" ) )
                            nle.world.setObserverVariableByName( swtch.name(), 
                                    Utils.reuseBoolean( swtch.isOn() ) );
                    } // end else if
                } // end for
            } // end if
        } catch( Exception ex ) {
            Exceptions.handle( ex );
        }
    } // end setGlobalVariables

    /**
     * Compiles the first ProceduresWindow in widgets with the global names and installs its model
     * only if there are no errors. The world model is first replaced by an empty Model, so after a
     * failure the world holds that empty model, not the previous one. A null source or compile
     * errors return false, with widget() naming the procedures window. If no ProceduresWindow is
     * listed, it returns false and raises no event.
     */
    private final boolean compileProceduresWindow() {
        try {
            ArrayList globalVariableNames = getGlobalVariableNames();
            for ( Enumeration enumeration = widgets.elements();
                  enumeration.hasMoreElements(); ) {
                Object o = enumeration.nextElement();
                if ( o instanceof JobOwner ) {
                    JobOwner w = ( JobOwner )o;
                    if ( w instanceof ProceduresWindow ) {
                        widget( null );
                        nle.world.model( new Model() );
                        if ( w.source() != null ) {
                            Model model = compiler.compileModel( w.source(), globalVariableNames, w );
                            if ( compiler.errorBox.getErrorCount() == 0 ) {
                                model.init( nle );
                                widget( ( Widget )w ); // set widget and model together
                                nle.world.model( model );
                                new CompilerEvent( this ).raise();
                                return ( true );
                            }
                        }
						// errors: set widget to indicate the procedures window had the error
                        widget( ( Widget )w ); 
                        new CompilerEvent( this ).raise();
                        return ( false );
                    }
                }
            }
        } catch( Exception ex ) {
            Exceptions.handle( ex );
        }
        return ( false );
    }

    // compiles the code of each widget other than the procedures window, sliders and switches
    private final boolean compileWidgets() {
        try {
            for ( Enumeration enumeration = widgets.elements();
                  enumeration.hasMoreElements(); ) {
                Widget w = ( Widget ) enumeration.nextElement();
                if ( w instanceof JobOwner && !( w instanceof ProceduresWindow )
			         && !( w instanceof SliderWidget ) && !( w instanceof SwitchWidget ) ) {
                    String moreSrc = ( ( JobOwner )w ).source();
                    // compileAllSource already holds compilerLock when it calls this. Java
                    // monitors are re-entrant, so taking the lock again does not block.
                    synchronized (nle.compilerLock) {
	                    widget( w );
	                    if ( moreSrc != null && !moreSrc.equals( "" ) ) {
	                        // Cleared first, so that when errors are found, the CompilerEvent is
	                        // raised with model() still null.
	                        model( null );
	                        Model model = compiler.compileMoreCode( moreSrc, nle.world.model(), w );
	                        if ( compiler.errorBox.getErrorCount() != 0 ) {
	                            widget( w );
	                            new CompilerEvent( this ).raise();
	                            return ( false );
	                        }
	                        model.init( nle );
	                        model( model );
	                        new CompilerEvent( this ).raise();
                    } else {
                        // A widget with no code clears errors left by the previous widget before
                        // its own event is raised.
                        compiler.errorBox.clearErrors();
                        new CompilerEvent( this ).raise();
                    }
                }
            }
        }
            return ( true );
        } catch( Exception ex ) {
            Exceptions.handle( ex );
        }
        return ( false );
    }

    private final void resetWidgetModels() {
        try {
            for ( Enumeration enumeration = widgets.elements();
                  enumeration.hasMoreElements(); ) {
                Widget w = ( Widget )enumeration.nextElement();
                if ( w instanceof JobOwner && !( w instanceof ProceduresWindow )
						&& !( w instanceof SliderWidget ) && !( w instanceof SwitchWidget ) )
                    ( ( JobOwner )w ).model( null );
            }
        } catch( Exception ex ) {
            Exceptions.handle( ex );
        }
    }

    /**
     * Recompiles only the raising widget's code against the current world model, synchronized on
     * this window rather than on compilerLock. With no world model it falls back to a full
     * compile. During a load it only records the widget. On errors model() keeps the empty Model
     * set before compiling. Either way, widget() names the raiser. Sources that are not both
     * Widget and JobOwner are ignored.
     */
    public synchronized void handleMoreSourceEvent( MoreSourceEvent e ) {
        // critical region
        if ( !isLoading ) {
            widget( null );
            if ( nle.world.model() == null ) {
                compileAllSource();
            }
            else {
                MoreSourceEventRaiser r = ( MoreSourceEventRaiser )e.getSource();
                if ( r instanceof Widget && r instanceof JobOwner ) {
                    JobOwner w = ( JobOwner )r;
                    widget( null );
                    model( new Model() );
                    Model modl =  compiler.compileMoreCode( r.source(), nle.world.model(), w );
                    if ( compiler.errorBox.getErrorCount() == 0 ) {
                        modl.init( nle );
                        model( modl );
                    }
                    widget( ( Widget )r );
                    new CompilerEvent( this ).raise();
                }
            }
        } else {
            if ( !widgets.contains( e.getSource() ) )
                widgets.addElement( e.getSource() );
        }
    }

    /**
     * Registers the slider as a global. A rename needs a full recompile, because the global names
     * given to the procedures compile change. An updating event copies the observer variable into
     * the slider (Double or Integer, anything else ignored). Any other event writes the slider
     * value out as setGlobalVariables does.
     */
    public void handleSliderEvent( SliderEvent e ) {
        SliderEventRaiser s = ( SliderEventRaiser ) e.getSource();
        if ( ! globalWidgets.contains(s) ) globalWidgets.addElement(s);
        if ( e.nameChanged() )
            compileAllSource();
        else if ( e.updating() ) {
            Object o = nle.world.getObserverVariableByName( s.valueName() );
            if (o instanceof Double) s.value(((Double)o).doubleValue());
            else if (o instanceof Integer) s.value(((Integer)o).intValue());
        }
        else 
            if ( s.value() instanceof Double )
                nle.world.setObserverVariableByName( s.valueName(), new Double( s.value().doubleValue() ) );
            else nle.world.setObserverVariableByName( s.valueName(), Utils.reuseInteger(s.value().intValue()) );
    }
    
    /**
     * Works like handleSliderEvent for switches: a rename recompiles, an updating event reads a
     * Boolean variable into the switch, and any other event writes the switch state.
     */
    public void handleSwitchEvent( SwitchEvent e ) {
        SwitchEventRaiser s = ( SwitchEventRaiser ) e.getSource();
        if ( ! globalWidgets.contains(s) ) globalWidgets.addElement(s);
        if ( e.nameChanged() )
            compileAllSource();
        else if ( e.updating() ) {
            Object o = nle.world.getObserverVariableByName( s.name() );
            if (o instanceof Boolean) s.setOn(((Boolean)o).booleanValue());
        }
        else nle.world.setObserverVariableByName( s.name(), Utils.reuseBoolean(s.isOn()) );
    }

    /**
     * The slider/switch branch runs only when the widget is already listed or is not a JobOwner;
     * it then adds the widget to globalWidgets once.
     */
    public void handleAddWidgetEvent( AddWidgetEvent e ) {
        AddWidgetEventRaiser w = ( AddWidgetEventRaiser )e.getSource();
        if ( !widgets.contains( w ) && w instanceof JobOwner ) {
            widgets.addElement( w );
        } else if ( ! globalWidgets.contains(w) 
		           && ( w instanceof SliderWidget || w instanceof SwitchWidget ) )
  	       globalWidgets.addElement( w );
    }

    public void handleNLEUserEvent( NLEUserEvent e ) {
        NLEUserEventRaiser r = ( NLEUserEventRaiser ) e.getSource();
        r.nle( nle );
    }

    public void handleCompileAllEvent( CompileAllEvent e ) {
        compileAllSource();
    }

    /**
     * Removes every occurrence from both lists but starts no recompile.
     */
    public void handleRemoveWidgetEvent( RemoveWidgetEvent e ) {
        RemoveWidgetEventRaiser w = ( RemoveWidgetEventRaiser )e.getSource();
        while ( widgets.contains( w ) ) {
            widgets.removeElement( w );
        }
		while ( globalWidgets.contains( w ) ) {
		    globalWidgets.removeElement( w );
		}
    }

    /**
     * Collects non-empty slider and switch names in list order. Two widgets sharing a name add it
     * twice. Returns null if an exception is handled.
     */
    protected ArrayList getGlobalVariableNames() {
        try {
            ArrayList gvn = new ArrayList();
            if ( !globalWidgets.isEmpty() ) {
                for ( Enumeration enumeration = globalWidgets.elements();
                      enumeration.hasMoreElements(); ) {
                    Widget w = ( Widget )enumeration.nextElement();
                    if ( w instanceof SliderWidget ) {
                        SliderWidget sldr = ( SliderWidget )w;
                        if ( sldr.valueName() != null && !sldr.valueName().equals( "" ) )
                            gvn.addElement( sldr.valueName() );
                    } else if ( w instanceof SwitchWidget ) {
                        SwitchWidget swtch = ( SwitchWidget )w;
                        if ( swtch.name() != null && !swtch.name().equals( "" ) )
                            gvn.addElement( swtch.name() );
                    }
                }
            }
            return ( gvn );
        } catch( Exception ex ) {
            Exceptions.handle( ex );
            return ( null );
        }
    }

    private final void compiler( nLogo.compiler.Compiler compiler ) { this.compiler = compiler; }

    private final nLogo.compiler.Compiler compiler() { return ( compiler ); }

    public Widget widget() { return ( widget ); }

    public void widget( Widget widget ) { this.widget = widget; }

    public Model model() { return ( model ); }

    public void model( Model model ) { this.model = model; }

    public CompilerWindow( Engine nle ) { this.nle = nle; }

    /**
     * Created in addNotify; its error box is checked after every compile step.
     */
    private nLogo.compiler.Compiler compiler = null;

    /**
     * Set by each compile step just before its CompilerEvent is raised.
     */
    private Widget widget = null;
    private Model model = null;

}
