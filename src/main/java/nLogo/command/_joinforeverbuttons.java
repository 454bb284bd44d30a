package nLogo.command;

import nLogo.agent.Turtle;
import nLogo.nvm.Context;

/**
 * Adds the running turtle to every forever turtle button's job.
 */
public final class _joinforeverbuttons
    extends Command
    implements iPrimitive {

    public final void perform(Context context) {
        nle.jobManager.joinForeverButtons((Turtle) context.agent);
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[0]);
    }

    public _joinforeverbuttons() {
        super(false, "T");
    }
}
