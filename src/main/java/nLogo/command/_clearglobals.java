/*
 * Resets every global variable through the world, then advances the instruction pointer. It takes
 * no arguments and leaves the stack untouched.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _clearglobals extends Command implements iExposed, iPrimitive {
	public final void perform(Context context) {
		world.clearGlobals();
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax( new int[0] );
	}

	public final String[] getAliases() {
		return new String[] { "clear-globals" };
	}

	public _clearglobals() {
		super(true, "O");
	}
}
