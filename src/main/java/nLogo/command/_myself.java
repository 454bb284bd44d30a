/*
 * Pushes the agent held in the context's myself field, reporting an error when it is absent or is
 * the observer.
 */
package nLogo.command;

import nLogo.agent.Observer;
import nLogo.nvm.Context;

public final class _myself
    extends Command
    implements iPrimitive, iExposed {

    public final void perform(Context context) {
        if (context.myself == null || context.myself instanceof Observer) {
            runtimeError
                ("no agent for MYSELF to refer to");
        }

    // Nothing is popped first, since the primitive takes no arguments.
    context.stack.push(context.myself);
    context.ip++;

    }

    public final Syntax getSyntax() {
        return new Syntax(768);
    }

    public final String[] getAliases() {
        return new String[]{"myself"};
    }

    public _myself() {
        super(false, "OTP");
    }

}
