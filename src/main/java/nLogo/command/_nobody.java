/*
 * Pushes the shared Nobody.nobody value and advances to the next instruction; unlike its
 * neighbours it implements only iPrimitive.
 */
package nLogo.command;

import nLogo.agent.Nobody;
import nLogo.nvm.Context;

public final class _nobody
    extends Command
    implements iPrimitive {
    public final void perform(Context context) {
    context.stack.push(Nobody.nobody);
        context.ip++;
    }
    public final Syntax getSyntax() {
        return new Syntax(128);
    }

    public _nobody() {
        super(false, "OTP");
    }

}
