/*
 * Raises a SavePlotEvent for a named plot and a file path.
 */
package nLogo.command;

import nLogo.event.SavePlotEvent;
import nLogo.nvm.Context;

public final strictfp class _exportplot extends Command
  implements iExposed, iPrimitive
{

  public final void perform( Context context ) {
    // The path is popped first because it is the second argument; the plot name is then checked
    // against the graph manager, and an unknown name is reported as a runtime error.
    String filePath = popString(context.stack);
    String plotName= popString(context.stack);
    // bail if the plot doesn't exist
    if(nle.graphManager.getGraph(plotName)==null){
      Command.runtimeError("no such plot: \""+plotName+"\"");
    }
    new SavePlotEvent(nle, plotName, filePath).raise();
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax( new int[]{8, 8});
  }

  public final String[] getAliases()
  { return new String[]{"export-plot"} ; }

  public _exportplot(){
    super(false, "OTP");
  };
}
