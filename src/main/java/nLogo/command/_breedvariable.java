package nLogo.command;

import nLogo.agent.Reference;
import nLogo.agent.Turtle;
import nLogo.nvm.Context;

/**
 * A variable of the running turtle's breed, looked up by name.
 */
public final class _breedvariable
    extends Command
    implements iPrimitive, iReferencable, iSettable {

    public String name;

    /**
     * A breed variable has no fixed index, so the reference carries -1.
     */
    public final _reference makeReference() {
        return new _reference(new Reference
            (token() == null ? null : token().getName(), -1, Turtle.class));
    }

    public final Command makeSetter() {
        Command result = new _setbreedvariable(name);
        result.token(token());
        return result;
    }

    public final boolean takesArg() { return false; }

    public final void perform(Context context) {
        context.stack.push(((Turtle) context.agent).getBreedVariable(name));
        context.ip++;
    }

    public final String toString() {
        return super.toString() + "(" + name + ")";
    }

    public final Syntax getSyntax() {
        return new Syntax(2047);
    }

    public _breedvariable(String name) {
        super(false, "T");
        this.name = name;
    }
}
