/*
 * Reports the distance from the running agent to the point (x, y) without wrapping around world
 * edges; y is popped, x is peeked, and x's slot is overwritten with the distance.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final strictfp class _distancexynowrap extends Command
  implements iExposed, iPrimitive
{
  public final void perform( Context context ) {
    double y = popDoubleValue(context.stack);
    double x = peekDoubleValue(context.stack);
    double distance = world.distance(context.agent, x, y, false);
    validDouble(distance);
    context.stack.replace(new Double(distance));
    context.ip++;
  }
  public final Syntax getSyntax() {
    return new Syntax( new int[]{}, new int[]{3,3},
                      3, 10 ) ;
  }

  public final String[] getAliases() {
    return new String[]{"distancexy-nowrap","distancexy-no-wrap"};
  }

  public _distancexynowrap(){
    super(false,"TP");
  }
}
