package nLogo.command;

import nLogo.nvm.Context;

/**
 * The agent-kind hint at the start of generated code; running it as another kind of agent is a
 * runtime error.
 */
public final class _patchcode
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[0]);
    }

    public final String[] getAliases() {
        return new String[] {"__patchcode"};
    }

    public _patchcode() {
        super(false, "P");
    }
}
