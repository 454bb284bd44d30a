/*
 * Marks the patch at coordinates fixed when the command was built as dirty in the world, then
 * steps to the next instruction. Any agent kind may run it.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _markpatchdirty
    extends Command
    implements iPrimitive {

    private final double x;
    private final double y;

    public final void perform(Context context) {
        world.markPatchDirty(world.getPatchAt(x, y));
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[0]);
    }

    public _markpatchdirty(double x, double y) {
        super(false, "OTP");
        this.x = x;
        this.y = y;
    }
}
