/*
 * Sets a named breed variable on a turtle given as input rather than on the running agent, so
 * observers and patches may run it too.
 */
package nLogo.command;

import nLogo.agent.Turtle;
import nLogo.nvm.Context;

public final class _setbreedvariableof
    extends Command
    implements iPrimitive {

    public String name;

    /**
     * Inputs are the turtle, then the value, so the value is on top.
     */
    public final void perform(Context context) {
        Object value = context.stack.pop();
        // peekTurtle checks type 256 before the pop, so a non-turtle input raises an error naming
        // "a turtle".
        Turtle turtle = peekTurtle(context.stack);
        context.stack.pop();
        turtle.setBreedVariable(name, value);
        context.ip++;
    }

    public final String toString() {
        return super.toString() + "(" + name + ")";
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[] {256, 1023});
    }

    public _setbreedvariableof(String name) {
        super(false, "OTP");
        this.name = name;
    }
}
