/*
 * Pops a value into patch variable slot vn. The target is the running patch, or the patch under
 * the running turtle; observers are excluded by "TP".
 */
package nLogo.command;

import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.nvm.Context;

public final class _setpatchvariable
    extends Command
    implements iPrimitive {

    public int vn = 0;

    /**
     * A turtle sets the variable of the patch it stands on.
     */
    public final void perform(Context context) {
        Object value = context.stack.pop();
        // The patch cast relies on the "TP" restriction, since any agent that is not a turtle is
        // taken to be a patch.
        Patch patch = context.agent instanceof Turtle
            ? ((Turtle) context.agent).getPatchHere()
            : (Patch) context.agent;
        patch.setVariable(vn, value);
        context.ip++;
    }

    public final String toString() {
        return super.toString() + "(" + vn + ")";
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[] {1023});
    }

    public _setpatchvariable(int vn) {
        super(false, "TP");
        this.vn = vn;
    }
}
