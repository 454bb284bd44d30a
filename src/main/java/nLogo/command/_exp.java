/*
 * Replaces the number on top of the stack with e raised to it, passing the result through
 * validDouble first; Math.exp overflows to infinity for inputs such as 1000.
 */
package nLogo.command;

import nLogo.nvm.Context;

public final strictfp class _exp extends Command
  implements iExposed, iPrimitive
{

  public final void perform( Context context ) {
    double d = peekDoubleValue(context.stack);
    double result = Math.exp(d);
    validDouble(result);
    context.stack.replace(new Double(result));
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax(new int[]{}, new int[]{3},
                      3, 10);
    }

  public final String[] getAliases() {
    return new String[]{"exp"};
  }

  public _exp(){
    super(false, "OTP");
  }

}
