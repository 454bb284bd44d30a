/*
 * Runs its block for an agent only once at least the given number of seconds of wall-clock time
 * has passed since that agent last ran it. Last-run times live on the top-level job in a table
 * keyed by agent, whose inner table is keyed by this command instance, so each every statement
 * keeps its own timer.
 */
package nLogo.command;

import java.util.Hashtable;

import nLogo.compiler.AssembledBlock;
import nLogo.compiler.AssembledCommand;
import nLogo.nvm.Context;
import nLogo.nvm.Job;
import nLogo.util.ArrayList;

public final strictfp class _every extends Command
  implements iExposed, iCustomAssembled, iPrimitive
{
  private int offset;

  public final void perform(Context context){
    // find the time to wait
    int delay=(int)Math.max(0,Math.ceil(popDoubleValue(context.stack)*1000));
    if (context.job==null)
      Command.runtimeError("EVERY cannot be used in this context");
    Job topJob = context.job.findTopJob();
    if (topJob.lastRunTimes==null)
      topJob.lastRunTimes=new Hashtable();
    Hashtable runTimes=(Hashtable)(topJob.lastRunTimes).get(context.agent);
    if (runTimes==null) {
      runTimes = new Hashtable();
      topJob.lastRunTimes.put(context.agent,runTimes);
    }
    Double lastRunTime=(Double)runTimes.get(this);
    if (lastRunTime==null) {
      runTimes.put(this,new Double(System.currentTimeMillis()));
      // first time through, run the block right away
      context.ip++;
      return;
    }
    long currentTime = System.currentTimeMillis();
    boolean isTime =(currentTime >= lastRunTime.doubleValue()+delay);
    if (isTime){
      // make sure to update table
      runTimes.put(this,new Double(currentTime));
      topJob.lastRunTimes.put(context.agent,runTimes);
      context.ip++;
    }else{
      context.ip+=offset;
    }
  }

  public final Syntax getSyntax(){
    return new Syntax( new int[]{ 3,2048 });
  }

  public final AssembledCommand assemble(ArrayList args){
    AssembledCommand ac = new AssembledCommand();
    AssembledCommand delay = (AssembledCommand)args.elementAt(0);
    AssembledBlock block = (AssembledBlock)args.elementAt(1);
    ac.appendCommand(delay);
    ac.addElement(this);
    ac.appendBlock(block);
    // The layout is delay code, this command, then the block, so this command's ip plus block size
    // plus one is the first instruction after the block.
    offset=block.size()+1;
    return ac;
  }

  public final String[] getAliases(){
    return new String[]{"every"};
  }

  public final String toString(){
    return super.toString()+"(+"+offset+")";
  }

  public _every(){
    super(true,"OTP");
  }
}
