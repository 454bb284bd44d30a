/*
 * Rounds a number to a given count of decimal places, passing non-numbers through untouched.
 */
package nLogo.command;

import nLogo.nvm.Context;
import nLogo.util.Utils;

public final class _monitorprecision
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
        // The place count is the right argument on top of the stack; the value beneath it stays
        // until it is replaced.
        int numberOfPlaces = popIntValue(context.stack);
        // non-number is OK, just pass it through unchanged
        Object value = context.stack.peek();
        if (value instanceof Number) {
            double n = ((Number) value).doubleValue();
            double result = Utils.approximate(n, numberOfPlaces);
            validDouble(result);
            if (numberOfPlaces > 0 && !(value instanceof Integer)) {
                // we only keep doubles if the value is a double and the result
                // has decimal places
                context.stack.replace(new Double(result));
            } else {
                // Integer inputs and zero or negative place counts give an Integer, with Math.rint
                // rounding halves to even, so a result of 2.5 becomes 2.
                context.stack.replace(
                    Utils.reuseInteger((int) Math.rint(result)));
            }
        }
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(
			       new int[]{},
                               new int[]{1023, 3},
                               3,
                               6);
    }

    public final String[] getAliases() {
        return new String[]{"__monitorprecision"};
    }

    public _monitorprecision() {
        super(false, "O");
    }

}
