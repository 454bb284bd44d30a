/*
 * Replaces the boolean on top of the stack with its negation.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _not
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
    boolean b1 = peekBooleanValue(context.stack);
    // The operand is peeked, not popped, so the result overwrites it in place and the stack depth
    // stays the same.
    context.stack.replace(!b1 ? Boolean.TRUE : Boolean.FALSE);
        context.ip++;

    }

    public final Syntax getSyntax() {
        return new Syntax(new int[]{},
                          new int[]{4},
                          4,
                          9);
    }

    public final String[] getAliases() {
        return new String[]{"not"};
    }

    public _not() {
        super(false, "OTP");
    }

}
