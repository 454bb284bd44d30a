package nLogo.command;

import nLogo.nvm.Context;

/**
 * "set": the parser replaces it by the variable's setter, so it never runs.
 */
public final class _setvariable
    extends Command
    implements iExposed, iPrimitive {

    public final void perform(Context context) {
        throw new IllegalStateException("set was not replaced by a setter");
    }

    /**
     * The first input must not be exactly 1024, or the parser would turn the variable into a
     * reference.
     */
    public final Syntax getSyntax() {
        return new Syntax(new int[] {2047, 1023});
    }

    public final String[] getAliases() {
        return new String[] {"set"};
    }

    public _setvariable() {
        super(false, "OTP");
    }
}
