/*
 * Reports the wrapped distance from the running agent to the point (x, y). y is popped first
 * because it is the last argument, and x is only peeked so its slot can take the result.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final strictfp class _distancexy extends Command
  implements iExposed, iPrimitive
{

  public final void perform( Context context ) {
    double y = popDoubleValue(context.stack);
    double x = peekDoubleValue(context.stack);
    double distance = world.distance(context.agent, x, y, true);
    validDouble(distance);
    context.stack.replace(new Double(distance));
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax( new int[]{}, new int[]{3,3},
                      3, 10 ) ;
  }

  public final String[] getAliases() {
    return new String[]{"distancexy"};
  }

  public _distancexy(){
    super(false,"TP");
  }

}
