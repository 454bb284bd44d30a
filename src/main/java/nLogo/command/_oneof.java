/*
 * Reports a randomly chosen agent of an agentset, or nobody when the set is empty.
 */
package nLogo.command;

import nLogo.agent.AgentSet;
import nLogo.agent.Nobody;
import nLogo.nvm.Context;
import nLogo.util.Utils;

public final class _oneof
    extends Command
    implements iExposed, iPrimitive {
    public final void perform(Context context) {

        AgentSet agents =
        peekAgentSet(context.stack);

        // With zero agents nextInt could not be called, so nobody is reported instead.
        if (agents.number() == 0) {
            context.stack.replace(Nobody.nobody);
        }
        else {
            // The n-th live agent, with n at random; slots up to max() may be null.
            int n = Utils.random.nextInt(agents.number());
            int i = 0;
            // n is decremented only on non-null slots, thanks to the short-circuit ||; for slots
            // [A, null, B] and n = 1 the loop passes A, skips the null and stops on B.
            while (agents.agents()[i] == null || n-- > 0)
                i++;
            context.stack.replace(agents.agents()[i]);
        }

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
