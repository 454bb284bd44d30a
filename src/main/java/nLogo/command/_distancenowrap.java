/*
 * Reports the distance from the running agent to a turtle or patch without wrapping around world
 * edges, passing false where _distance passes true; the argument is peeked and then overwritten
 * with the result.
 */
package nLogo.command;

import nLogo.agent.Agent;
import nLogo.nvm.Context;

public final strictfp class _distancenowrap extends Command
  implements iExposed, iPrimitive
{
  public final void perform( Context context ) {
    Agent other = peekTurtleOrPatch(context.stack);
    double distance = world.distance(context.agent, other, false);
    validDouble(distance);
    context.stack.replace(new Double(distance));
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax( new int[]{}, new int[]{768},
                      3, 10 ) ;
  }

  public final String[] getAliases() {
    return new String[]{"distance-nowrap","distance-no-wrap"};
  }

  public _distancenowrap(){
    super(false,"TP");
  }
}
