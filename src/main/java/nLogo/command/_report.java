package nLogo.command;

import nLogo.nvm.Context;
import nLogo.nvm.StackFrame;

/**
 * Leaves a reporter procedure with its value. At top level (return address 0) the context ends
 * with the value on the stack, where Job.evaluate takes it.
 */
public final class _report
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
        int returnAddress = context.stackframe.returnAddress;
        if (returnAddress == 0) {
            context.ip = 0;
            return;
        }
        Object value = context.stack.pop();
        context.stackframe.cleanUpReferences();
        context.stackframe = (StackFrame) context.stack.pop();
        context.stack.push(value);
        context.ip = returnAddress;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[] {1023});
    }

    public final String[] getAliases() {
        return new String[] {"report"};
    }

    public _report() {
        super(false, "OTP");
    }
}
