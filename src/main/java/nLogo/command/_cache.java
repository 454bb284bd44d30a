/*
 * Opens the turtle drawer's image window through the graphics painter, then advances. It takes no
 * arguments and reports nothing.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _cache extends Command implements iPrimitive, iExposed {
	public final void perform(Context context) {
		nle.graphicsPainter.turtleDrawer.showImageWindow();
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax( new int[0] );
	}

	public final String[] getAliases() {
		return new String[] { "__cache" };
	}

	public _cache() {
		super(false, "O");
	}
}
