/*
 * Reports variable vn of a patch given as an argument, and can produce a matching setter.
 */
package nLogo.command;

import nLogo.agent.Patch;
import nLogo.nvm.Context;

public final class _patchvariableof
    extends Command
    implements iPrimitive, iSettable {

    public int vn = 0;
    public final Command makeSetter() {
        Command result = new _setpatchvariableof(vn);
        result.token(token());
        return result;
    }

    /**
     * Unlike the plain patch variable reader, this form takes the patch as an argument.
     */
    public final boolean takesArg() { return true; }

    public _patchvariableof(int vn) {
        super(false, "OTP");
        this.vn = vn;
    }

    public final void perform(Context context) {
        // The patch argument is peeked and its slot receives the variable's value, so the stack
        // depth stays the same.
        Patch patch = peekPatch(context.stack);
        context.stack.replace(patch.getPatchVariable(vn));
        context.ip++;
    }

    public final String toString() {
        return super.toString() + "(" + vn + ")";
    }
    public final Syntax getSyntax() {
        return new Syntax
        (new int[] {},
         new int[] { 512 },
         1023,
         10);
    }

}
