/*
 * Multiplies two numbers, giving an Integer when both operands are Integers and a Double
 * otherwise.
 */
package nLogo.command;

import nLogo.nvm.Context;
import nLogo.util.Utils;

public final class _mult
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
    Number n2 = popNumber(context.stack);
    // The left operand stays on the stack and its slot receives the product.
    Number n1 = peekNumber(context.stack);
    if (n1 instanceof Integer && n2 instanceof Integer) {
        context.stack.replace(
            Utils.reuseInteger(n1.intValue() * n2.intValue()));
    } else {
        // Only the Double product is checked by validDouble; 3 * 0.5 takes this path and yields
        // 1.5.
        double result = n1.doubleValue() * n2.doubleValue();
        validDouble(result);
        context.stack.replace(new Double(result));
    }

        context.ip++;

    }

    public final Syntax getSyntax() {
        return new Syntax(new int[] {3},
                          new int[]{3},
                          3,
                          8);
    }

    public final String[] getAliases() {
        return new String[]{"*"};
    }

    public _mult() {
        super(false, "OTP");
    }

}
