/*
 * Reports the remainder of the left operand divided by the right, staying in Integer arithmetic
 * when both are Integers and reporting a zero divisor as a runtime error.
 */
package nLogo.command;

import nLogo.nvm.Context;
import nLogo.util.Utils;

public final class _mod
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
    Number n2 = popNumber(context.stack);
    Number n1 = peekNumber(context.stack);
    double result;
    if (n1 instanceof Integer && n2 instanceof Integer) {
        int i2 = n2.intValue();
        if (i2 == 0) {
            runtimeError("division by zero");
        }

        // Java's % takes the sign of the dividend, so -7 mod 3 gives -1 here.
        context.stack.replace(Utils.reuseInteger(n1.intValue() % i2));
    } else {
        double d2 = n2.doubleValue();
        if (d2 == 0) {
            runtimeError("division by zero");
        }

        result = n1.doubleValue() % d2;
        // The Double remainder goes through validDouble before it is pushed.
        validDouble(result);
        context.stack.replace(new Double(result));
    }

        context.ip++;

    }

    public final Syntax getSyntax() {
        return new Syntax(new int[]{3},
                          new int[]{3},
                          3,
                          8);
    }

    public final String[] getAliases() {
        return new String[]{"mod"};
    }

    public _mod() {
        super(false, "OTP");
    }

}
