/*
 * Rounds the number on top of the stack up to a whole number.
 */
package nLogo.command;

import nLogo.nvm.Context;
import nLogo.util.Utils;

public final class _ceil extends Command implements iExposed, iPrimitive {
  public final void perform(Context context)
  {
    Number number = peekNumber( context.stack );
    // Integers are already whole and stay as they are. A Double is rounded up and replaced by an
    // Integer, so 2.1 becomes 3 and -2.1 becomes -2.
    if( number instanceof Double )
    {
	int value = (int)Math.ceil( number.doubleValue() );
	context.stack.replace( Utils.reuseInteger( value ) );
    }
    context.ip++;
  }
  public final Syntax getSyntax()
  {
    return new Syntax( new int[0]
                     , new int[] { 3 }
                     , 3
                     , 10 );
  }
  public final String[] getAliases()
  {
    return new String[] { "ceiling" };
  }
  public _ceil()
  {
    super( false, "OTP" );
  }
}
