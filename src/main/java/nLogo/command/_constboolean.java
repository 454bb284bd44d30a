/*
 * Pushes the fixed Boolean value set at construction. toString shows that value after the base
 * command's text.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _constboolean extends Command implements iPrimitive {
	Boolean value;

	public final void perform(Context context) {
		context.stack.push(value);
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax( 4 );
	}

	public final String toString() {
		return super.toString() + "(" + value + ")";
	}

	public _constboolean(Boolean value) {
		super(false, "OTP");
		this.value = value;
	}
}
