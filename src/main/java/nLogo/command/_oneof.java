package nLogo.command;

import nLogo.agent.AgentSet;
import nLogo.agent.Nobody;
import nLogo.nvm.Context;

public final class _oneof
    extends Command
    implements iExposed, iPrimitive {
    public final void perform(Context context) {

        AgentSet agents =
        peekAgentSet(context.stack);

        // An empty set gives nobody rather than an error.
        if (agents.number() == 0) {
            context.stack.replace(Nobody.nobody);
        }
        else {
            context.stack.replace(agents.firstOne());
        }

        // Called only after the chosen agent has been read from the set.
        agents.manageMemory();
        context.ip++;
    }
    public final Syntax getSyntax() {
        return new Syntax(new int[] {},
                          new int[] { 96 },
                          896,
                          10);
    }

    public final String[] getAliases() {
        return new String[] { "one-of" };
    }

    public _oneof() {
        super(false, "OTP");
    }

}
