/*
 * Pops a file name and raises a SaveOutputEvent carrying it, leaving the writing of the output to
 * that event's handler.
 */
package nLogo.command;

import nLogo.event.SaveOutputEvent;
import nLogo.nvm.Context;

public final strictfp class _exportoutput extends Command
  implements iExposed, iPrimitive
{
  public final void perform( Context context ) {
    String filename = popString(context.stack);
    new SaveOutputEvent(nle, filename).raise();
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax( new int[]{8});
  }

  public final String[] getAliases()
  { return new String[]{"export-output"} ; }

  public _exportoutput(){
    super(false, "OTP");
  };

}
