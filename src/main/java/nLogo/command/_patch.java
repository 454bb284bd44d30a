/*
 * Reports the patch at absolute integer coordinates, checking each against the world's screen
 * edges first.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _patch
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {

    // pycor was pushed last, so it is popped first and pxcor's slot receives the patch.
    int pycor = popIntValue(context.stack);
    int pxcor = peekIntValue(context.stack);

    // The check uses the absolute value, so with an edge of 10 both -11 and 11 are rejected while
    // -10 is accepted.
    if (Math.abs((double) pxcor) > world.screenEdgeX()) {
        runtimeError
        ("there is no patch with the PXCOR of " + pxcor);
    }

    if (Math.abs((double) pycor) > world.screenEdgeY()) {
        runtimeError
        ("there is no patch with the PYCOR of " + pycor);
    }

    context.stack.replace(world.getPatchAt(pxcor, pycor));

    context.ip++;

    }

    public final Syntax getSyntax() {
        return new Syntax
        (new int[] {},
         new int[] { 3,
                     3 },
         512,
             10);
    }

    public final String[] getAliases() {
        return new String[] {"patch"};
    }

    public _patch() {
        super(false, "OTP");
    }

}
