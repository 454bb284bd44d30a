/*
 * Creates turtles of a named breed and runs a block of commands for them as a separate job.
 * assemble lays out the count, this command, the block, then the join-forever-buttons, done,
 * mark-patch-dirty and wait-for-job commands. perform builds the turtles, queues a job that starts
 * at the block, and moves the observer's instruction pointer forward by offset. assemble must run
 * before perform, because it sets that offset.
 */
package nLogo.command;

import nLogo.agent.AgentSet;
import nLogo.agent.Observer;
import nLogo.agent.Turtle;
import nLogo.compiler.AssembledBlock;
import nLogo.compiler.AssembledCommand;
import nLogo.nvm.Context;
import nLogo.nvm.Job;
import nLogo.util.ArrayList;
import nLogo.util.Utils;

public final class _createcustombreed extends Command implements iPrimitive, iCustomAssembled {
	String breedName;
	
	// to make jobs work, we need to know how far away to jump over
	// our command and context block to find our successor.
	private int offset; 

	public final void perform(Context context) {
		Observer observer = (Observer) context.agent;

		// The count is peeked, not popped, because its stack slot is later reused to hold the new
		// job.
		int number = peekIntValue( context.stack );
		
		
		// A job marked exclusive may not run this command; it raises an error that names this
		// primitive's token.
		if ((context.job.exclusive))
			Command.runtimeError( token().getName() + " is not allowed in an initialization block" );

    AgentSet newTurtles =
      new AgentSet( Turtle.class, number );
			
		// A count of zero or less creates no turtles, but an empty job is still made and queued.
		if( number > 0 ) {
			AgentSet breed =  
				breedName == null ? null : world.getBreed( breedName );
				
			Turtle turtle;
		
			for( int i = 0; i < number; i++ ) {
				turtle = new Turtle( world, breed, Utils.ZERO, Utils.ZERO );
				turtle.color( 10.0 * i + 5.0 );
				turtle.heading( ( 360.0 * i ) / number );
				newTurtles.add( turtle );
			}
		}
		// The job begins at the instruction right after this command, the start of the appended
		// block.
		Job job = context.makeNewJob( newTurtles, context.ip + 1 ); 
		nle.jobManager.addJob( job, true );

		context.stack.replace( job );
		
		// With offset equal to block.size() + 3, a block of size five moves the pointer eight
		// places ahead.
		context.ip += offset;
	}

	public final Syntax getSyntax() {
		return new Syntax( new int[] { 3, 2048 } );
	}

  public final AssembledCommand assemble( ArrayList arguments ) {
    AssembledCommand accumulator = new AssembledCommand();
    AssembledCommand count = (AssembledCommand)arguments.elementAt(0);    
    AssembledBlock block = (AssembledBlock)arguments.elementAt(1);
		accumulator.appendCommand( count );
		accumulator.addElement( this );
		accumulator.appendBlock( block );
    accumulator.addElement( new _joinforeverbuttons() );
    accumulator.addElement( new _done() );
    accumulator.addElement( new _markpatchdirty( 0.0, 0.0 ) );
    accumulator.addElement( new _waitforjob() );

		// The offset is recorded here, and perform reads it, so a command that was never assembled
		// jumps by zero.
		this.offset = block.size() + 3;

    return accumulator;
  }

	public final String toString() {
		return super.toString() + "(+" + breedName + "," + offset + ")";
	}

	public _createcustombreed(String breedName) {
		super(true, "O");
		this.breedName = breedName;
	}
}
