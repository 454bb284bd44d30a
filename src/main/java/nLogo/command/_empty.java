/*
 * Reports whether the value on top of the stack is an empty list or an empty string, replacing
 * that value with the Boolean result; any other type raises a type error.
 */
package nLogo.command;

import nLogo.nvm.Context;
import nLogo.util.ArrayList;
import nLogo.util.Utils;

public final strictfp class _empty extends Command
  implements iExposed, iPrimitive
{

  public final void perform( Context context ) {
    // Peeked rather than popped so replace can reuse the slot.
    Object obj = context.stack.peek();
    if (obj instanceof ArrayList) {
      ArrayList list = (ArrayList)obj;
      context.stack.replace(Utils.reuseBoolean(list.isEmpty())) ;
    }
    else if(obj instanceof String) {
      String string = (String)obj;
      context.stack.replace(Utils.reuseBoolean(string.length() == 0)) ;
    }
    else{
      typeError( 24, obj );
    }
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax( new int[]{}, new int[]{24},
                      4, 10 );
  }

  public final String[] getAliases() {
    return new String[]{"empty?"};
  }

  public _empty(){
    super(false, "OTP");
  }
}
