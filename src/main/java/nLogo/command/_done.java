package nLogo.command;

import nLogo.nvm.Context;

/**
 * Ends the running context. Also fills slot 0 of every program.
 */
public final class _done
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
        context.ip = 0;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[0]);
    }

    public final String[] getAliases() {
        return new String[] {"__done"};
    }

    public _done() {
        super(true, "OTP");
    }
}
