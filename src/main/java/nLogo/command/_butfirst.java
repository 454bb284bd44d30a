/*
 * Reports a list or a string without its first element or character.
 */
package nLogo.command;

import nLogo.nvm.Context;
import nLogo.util.ArrayList;

public final class _butfirst extends Command implements iExposed, iPrimitive {
	public final void perform(Context context) {
		Object arg0 = context.stack.peek();

		if (arg0 instanceof ArrayList) {
			ArrayList list = (ArrayList) arg0;
			ArrayList newlist = new ArrayList();
			// A new list is filled, so the original list is not modified. A list with one element
			// or none yields an empty list.
			for (int i = 1; i < list.size(); i++)
				newlist.addElement(list.elementAt(i));
			context.stack.replace(newlist);
		} else if (arg0 instanceof String) {
			String string = (String) arg0;
			// An empty string is left on the stack as it is, so butfirst of an empty string
			// reports the empty string. Otherwise "abc" becomes "bc".
			if (string.length() != 0) {
				String newstring = string.substring(1, string.length());
				context.stack.replace(newstring);
			}
		} else
			typeError(24, arg0);
		context.ip++;
	}

	public final Syntax getSyntax() {
		return new Syntax(new int[0]
						, new int[] { 24 }
						, 16
						, 10 );
	}

	public final String[] getAliases() {
		return new String[] { "butfirst", "but-first", "bf" };
	}

	public _butfirst() {
		super(false, "OTP");
	}
}
