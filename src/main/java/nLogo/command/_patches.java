/*
 * Pushes the world's set of all patches. Syntax(64) gives it no inputs and a result typed as a
 * patch agentset.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _patches
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
        context.stack.push(world.patches());
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(64);
    }

    public final String[] getAliases() {
        return new String[] {"patches"};
    }

    public _patches() {
        super(false, "OTP");
    }
}
