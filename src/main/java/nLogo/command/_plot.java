/*
 * Pops one number and passes it to nle.graphManager.plot, leaving no result on the stack.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _plot
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
        double y = popDoubleValue(context.stack);
        nle.graphManager.plot(y);
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(
                                     new int[] {1023});
    }

    public final String[] getAliases() {
        return new String[]{"plot"};
    }

    public _plot() {
        super(false, "OTP");
    }

}
