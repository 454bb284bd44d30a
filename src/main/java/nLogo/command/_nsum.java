package nLogo.command;

import nLogo.agent.Patch;
import nLogo.agent.Reference;
import nLogo.agent.Turtle;
import nLogo.nvm.Context;
import nLogo.util.Utils;

public final class _nsum
    extends Command
    implements iExposed, iPrimitive {

    public final void perform (Context context) {
        Reference ref = peekReference(context.stack);
        // Only references owned by the Patch class are accepted.
        if (ref.owner() != Patch.class) {
            runtimeError(ref.displayName() + " is not a patch variable");
        }

        // this is where we get the patch to base the sum on
        Patch patch = null;
        // A turtle sums around the patch it stands on. Any other agent is cast to Patch, and that
        // cast throws if it is not one.
        if (context.agent instanceof Turtle) {
            Turtle turtle = (Turtle) context.agent;
            patch = turtle.getPatchHere();
        } else {
            patch = (Patch) context.agent;
        }

        // the sum we're going to display.
        double sum = 0.0;

        // how many of the neighbors hold integers?  (used for type inference, later)
        int integerCount = 0;

        // lets add up the sum
        for (int yc = -1; yc <= 1; yc++) {
            for (int xc = -1; xc <= 1; xc++) {

                // skip over the center patch
                if (xc == 0 && yc == 0) {
                    // Stepping xc past 0 on the middle row skips the centre, leaving exactly eight
                    // neighbours.
                    xc++;
                }

                // get the patch at the current xcor and ycor
                Patch npatch = patch.getPatchAtOffsets((double) xc, (double) yc);

				Object value = npatch.getVariable(ref.index());
                // Only numbers add to the sum; only Integers count toward integerCount.
                if (value instanceof Number) {
                    if(value instanceof Integer) {
                        integerCount++;
                    }
                    sum += ((Number) value).doubleValue();
                }
                // non-numeric values (like a string plabel) add nothing to the sum.
            }
        }

        // finally, display our sum.  if each patch on the square returned an integer, then spit out an integer.
        // otherwise, just spit a double.
        if (integerCount == 8) {
            // An Integer only when all eight neighbours held Integers, so the sum is a whole
            // number.
            context.stack.replace(Utils.reuseInteger((int) sum));
        } else {
            // Mixed or Double inputs give a Double checked by validDouble.
            validDouble(sum);
            context.stack.replace(new Double(sum));
        }

        // and finish up
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[]{},
                          new int[]{1024},
                          3,
							   10);
    }

    public final String[] getAliases() {
        return new String[] {"nsum"};
    }

    public _nsum() {
        super(false, "TP");
    }

}
