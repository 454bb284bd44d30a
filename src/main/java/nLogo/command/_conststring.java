/*
 * Pushes the fixed String value set at construction. toString appends that value, in parentheses,
 * to the base command's text.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _conststring extends Command implements iPrimitive {
	String value;

	public final void perform(Context context) {
		context.stack.push(value);
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax( 8 );
	}

	public final String toString() {
		return super.toString() + "(" + value + ")";
	}

	public _conststring(String value) {
		super(false, "OTP");
		this.value = value;
	}
}
