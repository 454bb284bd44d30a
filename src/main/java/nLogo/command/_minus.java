/*
 * Subtracts the right operand from the left, giving an Integer when both are Integers and a Double
 * otherwise.
 */
package nLogo.command;

import nLogo.nvm.Context;
import nLogo.util.Utils;

public final class _minus
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
    // The right operand is popped and the left one is left in place, so the difference replaces
    // it; 7 - 2.5 yields the Double 4.5.
    Number n2 = popNumber(context.stack);
    Number n1 = peekNumber(context.stack);
    if (n1 instanceof Integer && n2 instanceof Integer) {
        context.stack.replace(Utils.reuseInteger(n1.intValue() - n2.intValue()));
    } else {
        context.stack.replace(new Double(n1.doubleValue() - n2.doubleValue()));
    }

        context.ip++;

    }

    public final Syntax getSyntax() {
        return new Syntax(new int[] {3},
                          new int[]{3},
                          3,
                          7);
    }

    public final String[] getAliases() {
        return new String[] {"-"};
    }

    public _minus() {
        super(false, "OTP");
    }

}
