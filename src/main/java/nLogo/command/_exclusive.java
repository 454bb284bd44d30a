/*
 * Runs its block as a separate job for the current agent alone and then waits on that job.
 * assemble lays out this command, the block, a _done and a _waitforjob; perform starts the new job
 * at the block, pushes it on the stack and jumps this context straight to _waitforjob.
 */
package nLogo.command;

import nLogo.agent.Agent;
import nLogo.agent.AgentSet;
import nLogo.compiler.AssembledBlock;
import nLogo.compiler.AssembledCommand;
import nLogo.nvm.Context;
import nLogo.nvm.Job;
import nLogo.util.ArrayList;

public final strictfp class _exclusive extends Command
  implements iExposed, iPrimitive, iCustomAssembled
{
  private int offset;

  public final void perform( Context context ) {
    AgentSet agentset = new AgentSet( Agent.class, 1);
    agentset.add(context.agent);
    Job job = context.makeNewJob(agentset, context.ip+1);
    context.stack.push(job);
    context.ip+=offset;
    nle.jobManager.addJob(job, true);
  }

  public final Syntax getSyntax(){
    return new Syntax( new int[]{ 2048 });
  }

  public final AssembledCommand assemble(ArrayList args){
    AssembledCommand ac = new AssembledCommand();
    AssembledBlock block = (AssembledBlock)args.elementAt(0);
    ac.addElement(this);
    ac.appendBlock(block);
    ac.addElement(new _done());
    ac.addElement(new _waitforjob());
    // Block size plus 2 steps over the block and the _done, landing on _waitforjob.
    offset=block.size()+2;
    return ac;
  }

  public final String[] getAliases() {
    return new String[]{"__exclusive"};
  }

  public final String toString(){
    return super.toString()+"(+"+offset+")";
  }

  public _exclusive(){
    super(true,"OTP");
  }
}
