package nLogo.command;

import nLogo.nvm.Context;

/**
 * Closes a forever button's code: each context loops back to the start of the procedure by
 * itself, so turtles that join the job later loop too; once the job is stopping, it ends.
 */
public final class _foreverbuttonend
    extends Command
    implements iPrimitive {

    private final Procedure procedure;

    public final void perform(Context context) {
        context.ip = context.stopping ? 0 : procedure.address;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[0]);
    }

    public _foreverbuttonend(Procedure procedure) {
        super(true, "OTP");
        this.procedure = procedure;
    }
}
