/*
 * Pushes the world's turtles onto the stack without consuming any input, then moves the
 * instruction pointer past itself.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _turtles
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
        context.stack.push(world.turtles());
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(32);
    }

    public final String[] getAliases() {
        return new String[] {"turtles"};
    }

    public _turtles() {
        super(false, "OTP");
    }
}
