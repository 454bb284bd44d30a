/*
 * Reports the heading toward the lowest-valued of the four orthogonal neighbours of the turtle's
 * patch for a patch variable, choosing randomly among ties. The result is one of 0, 90, 180 or
 * 270, pushed as an Integer.
 */
package nLogo.command;

import nLogo.agent.Dump;
import nLogo.agent.Patch;
import nLogo.agent.Reference;
import nLogo.agent.Turtle;
import nLogo.nvm.Context;
import nLogo.util.Utils;

public final strictfp class _downhill4 extends Command
  implements iExposed, iPrimitive
{
  public final void perform( Context context ) {
    Turtle turtle = (Turtle)context.agent;
    Reference ref = peekReference(context.stack);
    if(ref.owner()!=nLogo.agent.Patch.class)
      Command.runtimeError(ref.displayName()+" is not a patch variable");
    Patch patch = turtle.getPatchHere();

    double min = java.lang.Double.MAX_VALUE;
    int[] minxc = new int[4];
    int[] minyc = new int[4];
    int numMins = 0;
    for (int yc=-1; yc<=1; yc++)
    {
      for (int xc=-1; xc<=1; xc++)
      {
        if (xc==0 && yc==0) continue;
        // Diagonal offsets are skipped, leaving four neighbours, which is why the tie arrays hold
        // four entries.
        if (xc!=0 && yc!=0) continue;
        Patch npatch = patch.getPatchAtOffsets(xc, yc);
        Object value = npatch.getVariable(ref.index());
        if (value instanceof Number) {
          double v =((Number)value).doubleValue();
          if (v < min) {
            // numMins is the index of the last tied minimum; a strictly smaller value restarts the
            // list at index 0.
            if (numMins > 0) numMins = 0;
            min = v;
            minxc[numMins] = xc;
            minyc[numMins] = yc;
          } else if (v == min) {
            numMins += 1;
            minxc[numMins] = xc;
            minyc[numMins] = yc;
          }
        } else {
          Command.runtimeError(Dump.logoObject(value)+" is not a number");
        }
      }
    }
    int index = 0;
    if (numMins != 0)
      index = (int)Math.round(Utils.random.nextDouble()*numMins);
    // atan2 takes the x offset first, so headings count from +y toward +x: (0, 1) is 0, (1, 0) is
    // 90, (0, -1) is 180 and (-1, 0) is -90, wrapped to 270.
    int angle =
      (int)(Math.atan2(minxc[index],minyc[index])*180/Math.PI);
    if (angle<0) angle += 360;
    context.stack.replace(Utils.reuseInteger(angle));
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax(new int[]{}, new int[]{1024},
                      3, 10);
    }

  public final String[] getAliases() {
    return new String[]{"downhill4"};
  }

  public _downhill4(){
    super(false,"T");
  }
}
