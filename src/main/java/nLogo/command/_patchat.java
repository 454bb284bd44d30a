/*
 * Reports the patch lying at a dx, dy offset from the running agent.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _patchat
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {

    // dy is on top of the stack, so it is popped before dx is peeked; the patch then replaces dx.
    double dy = popDoubleValue(context.stack);
    double dx = peekDoubleValue(context.stack);

    context.stack.replace
        (context.agent.getPatchAtOffsets(dx, dy));

        context.ip++;

    }

    public final Syntax getSyntax() {
        return new Syntax
        (new int[] {},
         new int[] { 3,
                     3 },
         512,
         10);
    }

    public final String[] getAliases() {
        return new String[] {"patch-at"};
    }

    public _patchat() {
        super(false, "OTP");
    }

}
