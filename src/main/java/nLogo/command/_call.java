package nLogo.command;

import nLogo.nvm.Context;
import nLogo.nvm.StackFrame;

/**
 * Calls a procedure: its inputs go into a new frame, the caller's frame is saved on the stack.
 * A reporter procedure's call is a reporter; its REPORT leaves the value in the frame's place.
 */
public final class _call
    extends Command
    implements iPrimitive {

    private final Procedure procedure;

    public final void perform(Context context) {
        StackFrame frame = new StackFrame(procedure);
        // inputs were pushed in source order, so the last one is on top
        for (int i = procedure.args.size() - 1; i >= 0; i--) {
            frame.args[i] = context.stack.pop();
        }
        frame.returnAddress = context.ip + 1;
        context.stack.push(context.stackframe);
        context.stackframe = frame;
        context.ip = procedure.address;
    }

    public final Syntax getSyntax() {
        int[] inputs = new int[procedure.args.size()];
        for (int i = 0; i < inputs.length; i++) {
            inputs[i] = 1023;
        }
        return procedure.isReporter
            ? new Syntax(new int[0], inputs, 1023, 10)
            : new Syntax(inputs);
    }

    public final String toString() {
        return super.toString() + "(" + procedure.name + ")";
    }

    public _call(Procedure procedure) {
        super(false, "OTP");
        this.procedure = procedure;
    }
}
