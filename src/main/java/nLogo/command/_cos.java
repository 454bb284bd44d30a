/*
 * Replaces the angle on the stack, given in degrees, with its cosine.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _cos extends Command implements iExposed, iPrimitive {
	public final void perform(Context context) {
		// Degrees are converted to radians before Math.cos, so 60 becomes pi/3 and gives about
		// 0.5. validDouble then checks the result before it replaces the argument.
		double value = Math.cos((peekDoubleValue( context.stack ) * Math.PI) / 180.0);
		Command.validDouble( value );
		context.stack.replace( new Double(value) );
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax( new int[0]
						, new int[] { 3 }
						, 3
						, 10 );
	}

	public final String[] getAliases() {
		return new String[] { "cos" };
	}

	public _cos() {
		super(false, "OTP");
	}
}
