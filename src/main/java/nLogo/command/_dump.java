/*
 * Prints a textual dump of the running context's program to standard output; it takes no arguments
 * and leaves the stack untouched.
 */
package nLogo.command;

import nLogo.agent.Dump;
import nLogo.nvm.Context;

public final strictfp class _dump extends Command
  implements iPrimitive, iExposed
{
  public final void perform( Context context ) {
    System.out.println( Dump.program(context.program)) ;
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax(new int[]{});
  }

  public final String[] getAliases() {
    return new String[]{"__dump"};
  }

  public _dump() {
    super(true, "O");
  }
}
