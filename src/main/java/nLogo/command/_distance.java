/*
 * Reports the wrapped distance from the running agent to a turtle or patch argument; the argument
 * is peeked rather than popped, so replacing it with the result leaves the stack height unchanged.
 */
package nLogo.command;

import nLogo.agent.Agent;
import nLogo.nvm.Context;

public final strictfp class _distance extends Command
  implements iExposed, iPrimitive
{
  public final void perform( Context context ) {
    Agent other = peekTurtleOrPatch(context.stack);
    double distance = world.distance(context.agent, other, true);
    validDouble(distance);
    context.stack.replace(new Double(distance));
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax(new int[]{}, new int[]{768},
                      3, 10);
    }

  public final String[] getAliases() {
    return new String[]{"distance"};
  }

  public _distance() {
    super(false, "TP");
  }
}
