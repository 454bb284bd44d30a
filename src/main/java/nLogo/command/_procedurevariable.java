/*
 * Pushes one input of the running procedure, read from the current stack frame.
 */
package nLogo.command;

import nLogo.nvm.Context;

/**
 * An input of the running procedure.
 */
public final class _procedurevariable
    extends Command
    implements iPrimitive {

    private final int index;

    public final void perform(Context context) {
        // _call filled args from the stack in source order, so index 0 is the procedure's first
        // input.
        context.stack.push(context.stackframe.args[index]);
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(1023);
    }

    public final String toString() {
        return super.toString() + "(" + index + ")";
    }

    public _procedurevariable(int index) {
        super(false, "OTP");
        this.index = index;
    }
}
