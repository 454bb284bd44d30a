/*
 * Pushes a new agentset of the turtles of one named breed that share the running agent's patch. A
 * turtle uses the patch under it, and a patch uses itself.
 */
package nLogo.command;

import nLogo.agent.AgentSet;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.nvm.Context;

public final class _breedhere extends Command implements iPrimitive {
	String breedName;
	
	public final void perform(Context context) {
		Patch patch = null;

		if (context.agent instanceof Turtle) {
			Turtle turtle = (Turtle) context.agent;
			patch = turtle.getPatchHere();
		} else
			patch = (Patch) context.agent;
			
		AgentSet breedHereSet = new AgentSet( Turtle.class, patch.turtlesHere.size(), true );
		Turtle otherTurtle;
		// Breed membership is tested by identity between each turtle's breed agentset and this
		// one.
		AgentSet breed = world.getBreed( breedName );
		for( int i = 0; i < patch.turtlesHere.size(); i++ ) {
      otherTurtle = (Turtle) patch.turtlesHere.elementAt(i);
      if( otherTurtle.getBreed() == breed )
        breedHereSet.add( otherTurtle );
		}
		// No argument is consumed, so the result is pushed rather than replacing a stack slot.
		context.stack.push( breedHereSet );
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax( 32 );
	}

	public final String toString() {
		return super.toString() + "(" + breedName + ")";
	}

	public _breedhere(String breedName) {
		super( false, "TP" );
		this.breedName = breedName;
	}

}
