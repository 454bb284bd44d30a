/*
 * Reports, as a new agentset, the turtles of one named breed that stand on the patch at a given x
 * and y offset from the running agent.
 */
package nLogo.command;

import nLogo.agent.AgentSet;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.nvm.Context;

public final class _breedat extends Command implements iPrimitive {
	String breedName;

	public final void perform(Context context) {

		// The y offset is on top of the stack, so it is popped first. The x offset stays beneath
		// it, and replace later reuses its slot, so two arguments leave one result.
		double yOffset = popDoubleValue( context.stack );
		double xOffset = peekDoubleValue( context.stack );
		Patch patch = context.agent.getPatchAtOffsets( xOffset, yOffset );
		
		// The patch's turtle count is the most that can match.
		AgentSet breedAtset = new AgentSet( Turtle.class, patch.turtlesHere.size(), true );
		Turtle otherTurtle;
    AgentSet breed = world.getBreed( breedName );
		for( int i = 0; i < patch.turtlesHere.size(); i++ ) {
			otherTurtle = (Turtle) patch.turtlesHere.elementAt(i);
      // Null entries in turtlesHere are skipped, and breed membership is a test of identity
      // against the agentset the world returns for breedName.
      if( otherTurtle != null && otherTurtle.getBreed() == breed )
        breedAtset.add( otherTurtle );
		}
		
		context.stack.replace( breedAtset );
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax( new int[0]
					, new int[] { 3
					, 3 }
					, 32
					, 10 );
	}

	public final String toString() {
		return super.toString() + "(" + breedName + ")";
	}

	public _breedat(String breedName) {
		super( false, "OTP" );
		this.breedName = breedName;
	}
}
