package nLogo.command;

import nLogo.nvm.Context;
import nLogo.nvm.StackFrame;

/**
 * The END of a procedure: back to the caller, or, at top level, the context ends. A reporter
 * procedure must leave through REPORT instead.
 */
public final class _return
    extends Command
    implements iPrimitive {

    private final boolean reporter;

    public final void perform(Context context) {
        if (reporter) {
            runtimeError("reached END without a REPORT");
        }
        int returnAddress = context.stackframe.returnAddress;
        if (returnAddress == 0) {
            context.ip = 0;
            return;
        }
        context.stackframe.cleanUpReferences();
        context.stackframe = (StackFrame) context.stack.pop();
        context.ip = returnAddress;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[0]);
    }

    public _return(boolean reporter) {
        super(false, "OTP");
        this.reporter = reporter;
    }
}
