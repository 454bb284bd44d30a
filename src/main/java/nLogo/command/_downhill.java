/*
 * Reports a heading toward the lowest-valued neighbour of the turtle's patch for a patch variable,
 * picking at random among ties. Only neighbours whose nearest edge midpoint or corner lies within
 * one unit of the turtle are considered; an orthogonal winner yields an Integer heading, a
 * diagonal one a Double heading aimed at the shared corner.
 */
package nLogo.command;

import nLogo.agent.Dump;
import nLogo.agent.Patch;
import nLogo.agent.Reference;
import nLogo.agent.Turtle;
import nLogo.nvm.Context;
import nLogo.util.Utils;

public final strictfp class _downhill extends Command
  implements iExposed, iPrimitive
{
  public final void perform( Context context ) {
    Turtle turtle = (Turtle)context.agent;
    Reference ref = peekReference(context.stack);
    if(ref.owner()!=nLogo.agent.Patch.class)
      Command.runtimeError(ref.displayName()+" is not a patch variable");
    Patch patch = turtle.getPatchHere();

    double min = java.lang.Double.MAX_VALUE;
    int[] minxc = new int[8];
    int[] minyc = new int[8];
    int numMins = 0;

    for (int yc=-1; yc<=1; yc++)
    {
      for (int xc=-1; xc<=1; xc++)
      {
        // Bumping xc to 1 skips the turtle's own patch.
        if (xc==0 && yc==0) xc++;
        double xdist, ydist;
        if (xc==0) xdist = 0;
        else xdist = turtle.xcor()-(patch.pxcor()+xc*.5);
        if (yc==0) ydist = 0;
        else ydist = turtle.ycor()-(patch.pycor()+yc*.5);
        double dist = Math.sqrt(xdist*xdist + ydist*ydist);
        if ( dist > 1.0 ) continue;  // skip neighbors more than one unit away
        Patch npatch = patch.getPatchAtOffsets(xc, yc);
        Object value = npatch.getVariable(ref.index());
        if (value instanceof Number) {
          double v =((Number)value).doubleValue();
          if (v < min) {
            // numMins is the index of the last tied minimum, one less than the tie count.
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
    if (minxc[index] == 0 || minyc[index] == 0) {
      // atan2(dx, dy) counts from +y toward +x: offset (1, 0) gives 90 and (-1, 0) gives -90,
      // which is shifted to 270.
      double angle =
        Math.atan2(minxc[index],minyc[index])*180/Math.PI;
      if (angle<0) angle += 360;
      validDouble(angle);
      context.stack.replace(Utils.reuseInteger((int)angle));
    }
    else
    {
      double angle =
        Math.atan2(patch.pxcor()+minxc[index]*.5-turtle.xcor(),
                   patch.pycor()+minyc[index]*.5-turtle.ycor())*180/Math.PI;
      if (angle<0) angle += 360;
      validDouble(angle);
      context.stack.replace(new Double(angle));
    }
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax(new int[]{}, new int[]{1024},
                      3, 10);
    }

  public final String[] getAliases() {
    return new String[]{"downhill"};
  }

  public _downhill(){
    super(false,"T");
  }

}
