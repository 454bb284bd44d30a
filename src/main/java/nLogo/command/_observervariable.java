/*
 * Pushes the observer variable numbered vn, and can turn itself into a reference or into a setter
 * for the same variable.
 */
package nLogo.command;

import nLogo.agent.Observer;
import nLogo.agent.Reference;
import nLogo.nvm.Context;

public final class _observervariable
    extends Command
    implements iPrimitive, iReferencable, iSettable {

    /**
     * Index of the observer variable this instruction reads, shared with the reference and setter
     * it builds.
     */
    public int vn = 0;

    /**
     * Without a token the reference name is null. The owner is the Observer class.
     */
    public final _reference makeReference() {
        return new _reference(new Reference
            (token() == null ? null : token().getName(), vn,
             Observer.class));
    }

    /**
     * The setter receives the same variable index and this instruction's token.
     */
    public final Command makeSetter() {
        Command result = new _setobservervariable(vn);
        result.token(token());
        return result;
    }

    public final boolean takesArg() { return false; }

    public _observervariable(int vn) {
        super(false, "OTP");
        this.vn = vn;
    }

    public final void perform(Context context) {
        context.stack.push(context.agent.getObserverVariable(vn));
        context.ip++;
    }

    public final String toString() {
        // For variable 3 the text ends in (3).
        return super.toString() + "(" + vn + ")";
    }
    public final Syntax getSyntax() {
        return new Syntax(2047);
    }

}
