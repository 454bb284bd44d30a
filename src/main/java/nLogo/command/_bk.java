package nLogo.command;

import nLogo.agent.Turtle;
import nLogo.nvm.Context;
import nLogo.util.Utils;

public final class _bk extends Command implements iExposed, iPrimitive {

  public final void perform(Context context)
  {
    Turtle turtle = (Turtle) context.agent;
    double distance = peekDoubleValue( context.stack );
    // Distances within INFINITESIMAL of zero count as finished, so rounding residue cannot keep the
    // command looping.
    if( java.lang.Math.abs( distance ) > Utils.INFINITESIMAL )
    {
      // move at most one unit per step; the rest stays on the stack for the next pass
      double d = distance > 0.0 ? 1 : -1;
      if (Math.abs(distance) < 1.0)
        d = distance;
      turtle.jump( -d );
      distance -= d;
      if( java.lang.Math.abs( distance ) > Utils.INFINITESIMAL )
      {
        // Leaving ip unchanged reruns this command with the remainder, so back 2.5 jumps 1, then
        // 1, then 0.5.
        context.stack.replace( new Double( distance ) );
      }
      else
      {
        context.stack.pop();
        context.ip++;
      }
    }
    else
    {
      context.stack.pop();
      context.ip++;
    }
  }

  public final Syntax getSyntax()
  {
    return new Syntax( new int[] { 3 } );
  }

  public final String[] getAliases()
  {
    return new String[]
    { "back", "bk" };
  }

  public _bk()
  {
    super(true, "T");
  }
}
