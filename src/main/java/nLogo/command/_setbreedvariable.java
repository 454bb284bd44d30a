/*
 * Pops the top value into a named breed variable of the running turtle; only turtles may run it.
 * _breedvariable.makeSetter builds it with the reader's token.
 */
package nLogo.command;

import nLogo.agent.Turtle;
import nLogo.nvm.Context;

public final class _setbreedvariable
    extends Command
    implements iPrimitive {

    public String name;

    public final void perform(Context context) {
        ((Turtle) context.agent).setBreedVariable(name, context.stack.pop());
        context.ip++;
    }

    public final String toString() {
        return super.toString() + "(" + name + ")";
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[] {1023});
    }

    public _setbreedvariable(String name) {
        super(false, "T");
        this.name = name;
    }
}
