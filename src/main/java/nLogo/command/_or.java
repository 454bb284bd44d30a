/*
 * Reports the logical or of two booleans already evaluated onto the stack.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _or
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {

    boolean b2 = popBooleanValue(context.stack);
    // checks that the left operand is a boolean; it stays on the stack
    peekBoolean(context.stack);
    // When the right operand is false the left one stays as the result: true or false leaves true,
    // false or false leaves false.
    if (b2) {
        context.stack.replace(Boolean.TRUE);
    }

        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[] { 4 },
                          new int[]{4},
                          4,
                          4);
    }

    public final String[] getAliases() {
        return new String[] {"or"};
    }

    public _or() {
        super(false, "OTP");
    }

}
