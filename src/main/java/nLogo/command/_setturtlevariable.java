/*
 * Pops a value into variable slot vn of the running agent, which "T" limits to turtles. toString
 * shows the slot, for example "_setturtlevariable(3)".
 */
package nLogo.command;

import nLogo.nvm.Context;

public final class _setturtlevariable
    extends Command
    implements iPrimitive {

    public int vn = 0;

    public final void perform(Context context) {
        context.agent.setVariable(vn, context.stack.pop());
        context.ip++;
    }

    public final String toString() {
        return super.toString() + "(" + vn + ")";
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[] {1023});
    }

    public _setturtlevariable(int vn) {
        super(false, "T");
        this.vn = vn;
    }
}
