/*
 * Pushes a Reference fixed at build time; Command's peekReference and popReference read it back,
 * checking type 1024.
 */
package nLogo.command;

import nLogo.agent.Reference;
import nLogo.nvm.Context;

/**
 * Pushes a variable reference, for inputs of type 1024.
 */
public final class _reference
    extends Command
    implements iPrimitive {

    private final Reference reference;

    public final void perform(Context context) {
        context.stack.push(reference);
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(1024);
    }

    public _reference(Reference reference) {
        super(false, "OTP");
        this.reference = reference;
    }
}
