/*
 * Pops a y and then an x value and passes both to the graph manager's plot method, under either of
 * two names.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _plotxy
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
        // y was pushed last, so it comes off the stack first.
        double y = popDoubleValue(context.stack);
        double x = popDoubleValue(context.stack);
        nle.graphManager.plot(x, y);
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(
             new int[] {3, 3});
    }

    public final String[] getAliases() {
        return new String[]{"plotxy", "plot-point"};
    }

    public _plotxy() {
        super(false, "OTP");
    }

}
