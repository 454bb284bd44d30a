/*
 * Sets variable slot vn of a patch given as input, not of the running agent, so any agent kind may
 * run it.
 */
package nLogo.command;

import nLogo.agent.Patch;
import nLogo.nvm.Context;

public final class _setpatchvariableof
    extends Command
    implements iPrimitive {

    public int vn = 0;

    /**
     * Inputs are the patch, then the value, so the value is on top.
     */
    public final void perform(Context context) {
        Object value = context.stack.pop();
        // peekPatch checks type 512 before the pop, so a non-patch input raises an error naming "a
        // patch".
        Patch patch = peekPatch(context.stack);
        context.stack.pop();
        patch.setVariable(vn, value);
        context.ip++;
    }

    public final String toString() {
        return super.toString() + "(" + vn + ")";
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[] {512, 1023});
    }

    public _setpatchvariableof(int vn) {
        super(false, "OTP");
        this.vn = vn;
    }
}
