/*
 * Pushes one fixed list, set at construction. The same list object is pushed on every run.
 */
package nLogo.command;

import nLogo.nvm.Context;
import nLogo.util.ArrayList;

public final class _constlist extends Command implements iPrimitive {
	ArrayList value;

	public final void perform(Context context) {
		context.stack.push(value);
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax( 16 );
	}

	public final String toString() {
		StringBuffer buffer = new StringBuffer("");
		// Each element is followed by a space, so a list of 1 and 2 renders as {1 2 } after the
		// base text.
		for (int i = 0; i < value.size(); i++)
            buffer.append(value.elementAt(i).toString() + " ");
		return super.toString() + "{" + new String(buffer) + "}";
	}

	public _constlist(ArrayList value) {
		super(false, "OTP");
		this.value = value;
	}
}
