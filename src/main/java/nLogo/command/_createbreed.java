/*
 * Creates the given number of turtles, of a named breed or of no breed when the name is null. All
 * start at the origin, and each is joined to the forever buttons.
 */
package nLogo.command;

import nLogo.agent.AgentSet;
import nLogo.agent.Observer;
import nLogo.agent.Turtle;
import nLogo.nvm.Context;
import nLogo.util.Utils;

public final class _createbreed extends Command implements iPrimitive {
	String breedName;

	public final void perform(Context context) {
		Observer observer = (Observer) context.agent;

		int number = popIntValue( context.stack );
		
		// A count of zero or less creates nothing and marks no patch dirty.
		if( number > 0 ) {
			AgentSet breed =  
				breedName == null ? null : world.getBreed( breedName );
				
			Turtle turtle;
		
			for( int i = 0; i < number; i++ ) {
				turtle = new Turtle( world, breed, Utils.ZERO, Utils.ZERO );
				// Turtle i gets color 10i+5 and heading 360i/number, so four turtles face 0, 90,
				// 180 and 270.
				turtle.color( 10.0 * i + 5.0 );
				turtle.heading( ( 360.0 * i ) / number );
				nle.jobManager.joinForeverButtons( turtle );
			}

			// Every new turtle starts at 0,0, so only that one patch needs redrawing.
			world.markPatchDirty( world.getPatchAt( 0.0, 0.0 ) );
		}
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax( new int[] { 3 } );
	}

	public final String toString() {
		return super.toString() + "(" + breedName + ")";
	}

	public _createbreed(String breedName) {
		super(true, "O");
		this.breedName = breedName;
	}
}
