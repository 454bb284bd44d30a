/*
 * Reports whether two values are equal, comparing nested structures through
 * Utils.recursivelyEqual; both operands are popped, the right one first, and a shared Boolean is
 * pushed.
 */
package nLogo.command;

import nLogo.nvm.Context;
import nLogo.util.Utils;

public final strictfp class _equal extends Command
  implements iExposed, iPrimitive
{
  public final void perform(Context context) {
    Object o2 = context.stack.pop();
    Object o1 = context.stack.pop();
    context.stack.push(Utils.reuseBoolean(Utils.recursivelyEqual(o1,o2)));
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax( new int[]{1023}, new int[]{1023},
                      4, 5) ;
  }

  public final String[] getAliases() {
    return new String[]{"="};
  }

  public _equal() {
    super(false, "OTP");
  }
}
