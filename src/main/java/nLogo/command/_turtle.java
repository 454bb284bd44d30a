/*
 * Reads the number on top of the stack, peeking rather than popping, and swaps it for the turtle
 * with that who number, or for nobody when the world has none.
 */
package nLogo.command;

import nLogo.agent.Nobody;
import nLogo.agent.Turtle;
import nLogo.nvm.Context;

/**
 * The turtle with the given who number, or nobody.
 */
public final class _turtle
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
        Turtle turtle = world.getTurtle(Integer.valueOf(peekIntValue(context.stack)));
        // Replacing in place keeps the stack depth unchanged: the one input becomes the one
        // result.
        context.stack.replace(turtle == null ? (Object) Nobody.nobody : turtle);
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[0],
                          new int[] {3},
                          384,
                          10);
    }

    public final String[] getAliases() {
        return new String[] {"turtle"};
    }

    public _turtle() {
        super(false, "OTP");
    }
}
