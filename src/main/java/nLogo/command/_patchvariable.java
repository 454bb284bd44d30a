/*
 * Pushes patch variable vn of the running agent, and can turn itself into a reference or a setter
 * for the same variable.
 */
package nLogo.command;

import nLogo.agent.Patch;
import nLogo.agent.Reference;
import nLogo.nvm.Context;

public final class _patchvariable
    extends Command
    implements iPrimitive, iReferencable, iSettable {

    public int vn = 0;

    /**
     * Without a token the reference name is null. The owner is the Patch class.
     */
    public final _reference makeReference() {
        return new _reference(new Reference
            (token() == null ? null : token().getName(), vn,
             Patch.class));
    }

    /**
     * The setter gets the same index and this instruction's token.
     */
    public final Command makeSetter() {
        Command result = new _setpatchvariable(vn);
        result.token(token());
        return result;
    }

    /**
     * The variable belongs to the running agent, so no argument is taken from the stack.
     */
    public final boolean takesArg() { return false; }

    public _patchvariable(int vn) {
        super(false, "TP");
        this.vn = vn;
    }

    public final void perform(Context context) {
        context.stack.push(context.agent.getPatchVariable(vn));
        context.ip++;
    }

    public final String toString() {
        // For index 2 the text ends in (2).
        return super.toString() + "(" + vn + ")";
    }
    public final Syntax getSyntax() {
        return new Syntax(2047);
    }

}
