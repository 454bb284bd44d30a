/*
 * Reports a list or a string without its last element or character.
 */
package nLogo.command;

import nLogo.nvm.Context;
import nLogo.util.ArrayList;

public final class _butlast extends Command implements iExposed, iPrimitive {
	public final void perform(Context context) {
		Object arg0 = context.stack.peek();

		if (arg0 instanceof ArrayList) {
			ArrayList list = (ArrayList) arg0;
			ArrayList newlist = new ArrayList();
			// Copying stops one short of the end, so [1 2 3] gives [1 2]. For an empty list the
			// bound is -1, the loop never runs, and the result is a new empty list.
			for (int i = 0; i < list.size() - 1; i++)
				newlist.addElement(list.elementAt(i));
			context.stack.replace(newlist);
		} else if (arg0 instanceof String) {
			String string = (String) arg0;
			// An empty string stays on the stack unchanged. Otherwise substring drops the last
			// character, so "abc" becomes "ab".
			if (string.length() != 0) {
				String newstring = string.substring(0, string.length() - 1);
				context.stack.replace(newstring);
			}
		} else
			typeError(24, arg0);
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax(new int[0]
                      ,new int[] { 24 }
                      ,16
                      ,10 );
	}

	public final String[] getAliases() {
		return new String[] { "butlast", "but-last", "bl" };
	}

	public _butlast() {
		super(false, "OTP");
	}
}
