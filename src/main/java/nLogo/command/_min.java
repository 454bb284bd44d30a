/*
 * Reports the smallest number in a list, keeping the result an Integer only when the chosen
 * minimum came from an Integer element; non-numeric elements are ignored.
 */
package nLogo.command;

import nLogo.nvm.Context;
import nLogo.util.ArrayList;
import nLogo.util.Utils;

public final class _min
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
        ArrayList list = peekList(context.stack);
        double min = Double.MAX_VALUE;
        double value = 0;
        boolean minIsInteger = false;
        // The comparison is strict, so on ties the earliest element wins: for [3, 2.0, 2] the 2.0
        // is kept and the result is the Double 2.0.
        for (int i = 0; i < list.size(); i++) {
            Object elt = list.elementAt(i);
            // A non-number gets MAX_VALUE, which can never be strictly below min, so it is
            // skipped.
            value = Double.MAX_VALUE;
            if (elt instanceof Number) {
                value = ((Number) elt).doubleValue();
            }
            if (value < min) {
                min = value;
                minIsInteger = (elt instanceof Integer);
            }
        }

        if (minIsInteger) {
            context.stack.replace(Utils.reuseInteger((int) min));
        }
        else {
            context.stack.replace(new Double(min));
        }

        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax
            (new int[]{},  // left arguments
             new int[]{16},
             3,
             10 // precedence
             );
    }

    public final String[] getAliases() {
        return new String[]{"min"};
    }

    public _min() {
        super(false, "OTP");
    }
}
