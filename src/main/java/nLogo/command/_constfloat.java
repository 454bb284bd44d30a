/*
 * Pushes the fixed Double value set at construction. toString appends that value, in parentheses,
 * to the base command's text.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _constfloat extends Command implements iPrimitive {
	Double value;

	public final void perform(Context context) {
		context.stack.push(value);
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax( 3 );
	}

	public final String toString() {
		return super.toString() + "(" + value + ")";
	}

	public _constfloat(Double value) {
		super(false, "OTP");
		this.value = value;
	}
}
