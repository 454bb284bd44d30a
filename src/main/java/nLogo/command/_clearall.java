/*
 * Resets the world by clearing turtles, then patches, then the graph manager's plots, then global
 * variables, and then moves on to the next instruction.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _clearall extends Command implements iExposed, iPrimitive {
	public final void perform(Context context) {
		world.clearTurtles();
		world.clearPatches();
		nle.graphManager.clearAll();
		world.clearGlobals();
		context.ip++;
	}

	public final Syntax getSyntax() {
        return new Syntax( new int[0] );
	}

	public final String[] getAliases() {
		return new String[] { "clear-all", "ca" };
	}

	
	public _clearall() {
		super(true, "O");
	}
}
