package nLogo.command;

import nLogo.agent.Patch;
import nLogo.agent.Reference;
import nLogo.agent.Turtle;
import nLogo.nvm.Context;
import nLogo.util.Utils;

public final class _nsum4
   extends Command
   implements iExposed, iPrimitive {

   /**
    * Sums a patch variable over the four side neighbours, leaving out the diagonals and the centre
    * patch itself.
    */
   public final void perform (Context context) {
      Reference ref = peekReference(context.stack);
      // Only references owned by the Patch class are accepted.
      if (ref.owner() != Patch.class) {
         runtimeError(ref.displayName() + " is not a patch variable");
      }

      // this is where we get the patch to base the sum on
      Patch patch = null;
      // A turtle uses the patch it stands on. Any other agent is cast to Patch, and that cast
      // throws if it is not one.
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

      // add up the four neighbors: north, south, east, west
      Patch npatch = patch.getPatchAtOffsets(0.0,1.0);
      // Each neighbour adds only when numeric and counts toward integerCount only when an Integer.
      Object value = npatch.getVariable(ref.index());
      if (value instanceof Number ) {
         if(value instanceof Integer) {
            integerCount++;
         }
         sum += ((Number) value).doubleValue();
      }
      npatch = patch.getPatchAtOffsets(0.0,-1.0);
      value = npatch.getVariable(ref.index());
      if (value instanceof Number ) {
         if(value instanceof Integer) {
            integerCount++;
         }
         sum += ((Number) value).doubleValue();
      }

      npatch = patch.getPatchAtOffsets(1.0,0.0);
      value = npatch.getVariable(ref.index());
      if (value instanceof Number ) {
         if(value instanceof Integer) {
            integerCount++;
         }
         sum += ((Number) value).doubleValue();
      }
      npatch = patch.getPatchAtOffsets(-1.0,0.0);
      value = npatch.getVariable(ref.index());
      if (value instanceof Number ) {
         if(value instanceof Integer) {
            integerCount++;
         }
         sum += ((Number) value).doubleValue();
      }

      // finally, display our sum.  if each neighbor returned an integer, then spit out an integer.
      // otherwise, just spit a double.
      if (integerCount == 4) {
         // An Integer only if all four neighbours held Integers. A single Double among them makes
         // the result a Double.
         context.stack.replace(Utils.reuseInteger((int) sum));
      } else {
         // The Double result is checked by validDouble before it replaces the reference.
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
      return new String[] { "nsum4" };
   }

   public _nsum4() {
      super(false, "TP");
   }

}
