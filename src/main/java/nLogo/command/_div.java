/*
 * Implements / on two numbers, keeping an Integer result when both operands are Integers and the
 * division is exact, and producing a Double otherwise; a zero divisor is a runtime error.
 */
package nLogo.command;

import nLogo.nvm.Context;
import nLogo.util.Utils;

public final strictfp class _div extends Command
  implements iExposed, iPrimitive
{

  public final void perform( Context context ) {
    // The divisor is popped first because it is the right operand and sits on top of the stack.
    Number n2 = popNumber(context.stack) ;
    Number n1 = peekNumber(context.stack) ;

    if (n1 instanceof Integer && n2 instanceof Integer) {
      int i2 = n2.intValue() ;
      int i1 = n1.intValue() ;
      if (i2 == 0) {
        Command.runtimeError("division by zero") ;
      }
      else if (i1 % i2 == 0) {
        context.stack.replace(Utils.reuseInteger(i1/ i2)) ;
      }
      else {
        double result = (double)i1/(double)i2 ;
        validDouble(result) ;
        context.stack.replace(new Double(result)) ;
      }
    }
    else {
      double d2 = n2.doubleValue() ;
      if (d2 == 0) {
        Command.runtimeError("division by zero") ;
      }
      double result = n1.doubleValue()/d2 ;
      validDouble(result) ;
      context.stack.replace(new Double(result)) ;
    }
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax( new int[]{3}, new int[]{3},
                      3, 8 ) ;
  }

  public final String[] getAliases() {
    return new String[]{"/"};
  }

  public _div() {
    super(false, "OTP");
  }
}
