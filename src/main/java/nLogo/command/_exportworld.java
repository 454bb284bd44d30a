/*
 * Pops a file path and raises a SaveWorldEvent with it, leaving the export to that event's
 * handler; apart from that, only ip advances.
 */
package nLogo.command;

import nLogo.event.SaveWorldEvent;
import nLogo.nvm.Context;

public final strictfp class _exportworld extends Command
  implements iExposed, iPrimitive
{
  public final void perform( Context context ) {
    String filePath = popString(context.stack);
    new SaveWorldEvent(nle, filePath).raise();
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax( new int[]{8});
  }

  public final String[] getAliases() {
    return new String[]{"export-world"} ;
  }

  public _exportworld(){
    super(true, "OTP");
  };
}
