/*
 * Pushes variable vn of the running agent onto the stack. makeSetter and makeReference build the
 * assigning and by-reference commands for the same slot, and both carry this command's token.
 */
package nLogo.command;

import nLogo.agent.Reference;
import nLogo.agent.Turtle;
import nLogo.nvm.Context;

public final class _turtlevariable
    extends Command
    implements iPrimitive, iReferencable, iSettable {

    /**
     * Index in Model.turtlesOwn: the built-ins, then turtles-own.
     */
    public int vn = 0;

    public final _reference makeReference() {
        // Without a token the reference gets a null name, and only the slot index and the Turtle
        // class identify the variable.
        return new _reference(new Reference
            (token() == null ? null : token().getName(), vn, Turtle.class));
    }

    public final Command makeSetter() {
        Command result = new _setturtlevariable(vn);
        result.token(token());
        return result;
    }

    public final boolean takesArg() { return false; }

    public final void perform(Context context) {
        context.stack.push(context.agent.getVariable(vn));
        context.ip++;
    }

    public final String toString() {
        return super.toString() + "(" + vn + ")";
    }

    public final Syntax getSyntax() {
        return new Syntax(2047);
    }

    public _turtlevariable(int vn) {
        super(false, "T");
        this.vn = vn;
    }
}
