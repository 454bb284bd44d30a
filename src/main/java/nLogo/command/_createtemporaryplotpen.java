/*
 * Pops a pen name string and asks the graph manager to create a pen with that name. Both aliases
 * lead to this same action.
 */
package nLogo.command;

import nLogo.nvm.Context;

/**
 * Primitive to create a new temporary plot pen.
 */
public final class _createtemporaryplotpen extends Command implements iExposed, iPrimitive {
    public final void perform(Context context) {
        // The name is popped, not peeked, so the command leaves nothing on the stack.
        String name = popString(context.stack);
        nle.graphManager.createPen(name);
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[] {8});
    }

    public final String[] getAliases() {
        return new String[] {"create-temporary-plot-pen", "set-plot-pen"};
    }

    public _createtemporaryplotpen() {
        super(false, "OTP");
    }
}
