package nLogo.command;

import nLogo.agent.AgentSet;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.nvm.Context;
import nLogo.util.MemoryManagedObject;

public final class _die extends Command implements iExposed, iPrimitive {
	public final void perform(Context context) {
		Turtle turtle = (Turtle) context.agent;
		Patch patch;

		//
		// First, remove the turtle from the patch it occupies.

		patch = turtle.getPatchHere();
		patch.turtlesHere.removeElement(turtle);
		world.markPatchDirty(patch);

		//
		// Then, remove the turtle from the default or breed turtleset,
		// as appropriate, and from every other agentset holding it.

		AgentSet breedset = turtle.getBreed();
    // The world turtle set is not removed from here; the loop below still removes the turtle from
    // every set in its agentsets list.
    if (breedset != world.turtles())
      breedset.remove(turtle.id);

    for (int i=0; i < turtle.agentsets.size(); i++) {
      AgentSet aset = (AgentSet)turtle.agentsets.elementAt(i);
      aset.remove(turtle.id);
    }

		//
		// Release memory-managed values held in the turtle's own
		// variables (index 11 and up).

    for ( int i = 11; i < turtle.variables.length; i++ ) {

      Object oldValue = turtle.getVariable( i );

      // removeReference comes before manageMemory, so the value is handled with this turtle's
      // reference already gone.
      if ( oldValue instanceof MemoryManagedObject ) {

        ((MemoryManagedObject) oldValue).removeReference();
        ((MemoryManagedObject) oldValue).manageMemory();

      }

    }

		//
		// Mark the turtle as dead.

		turtle.id( -1 );

		//
		// Reset the instruction pointer.

		context.ip = 0;
	}

	public final Syntax getSyntax() {
		return new Syntax( new int[0] );
	}

	public final String[] getAliases() {
		return new String[] { "die" };
	}

	public _die() {
		super(false, "T");
	}
}
