/*
 * Reports the agent of an agentset for which a reporter block yields the smallest number, or
 * nobody when no agent yields one. The assemble step lays out the agentset code, this instruction,
 * the block and a closing _done, and records how far to jump past them. perform then runs the
 * block once per agent in a fresh evaluation context and skips ahead by that distance.
 */
package nLogo.command;

import nLogo.agent.Agent;
import nLogo.agent.AgentSet;
import nLogo.agent.Nobody;
import nLogo.compiler.AssembledBlock;
import nLogo.compiler.AssembledCommand;
import nLogo.nvm.Context;
import nLogo.nvm.Job;
import nLogo.util.ArrayList;

public final class _minoneof
    extends Command
    implements iExposed, iCustomAssembled, iPrimitive {

    /**
     * Set by assemble, which must run before perform; it is the distance from this instruction to
     * the one after _done.
     */
    private int offset;

    public final void perform(Context context) {
        AgentSet sourceset = peekAgentSet(context.stack);
        double min = Double.MAX_VALUE;
        int minindex = -1;
        Context freshContext = context.makeEvaluationContext();
        // Slots below max() may be null, so they are skipped; ties keep the first agent because
        // the comparison is strict.
        for (int i = 0; i < sourceset.max(); i++) {
            Agent tester = sourceset.agents()[i];
            if (tester != null) {
                Object result =
                    Job.evaluateInContext(freshContext, tester, context.ip + 1);
                if (result == null) {
                    break;  // abort
                }

                if (result instanceof Number &&
                    ((Number) result).doubleValue() < min) {
                    min = ((Number) result).doubleValue();
                    minindex = i;
                }
            }
        }

        if (minindex == -1) {
            context.stack.replace(Nobody.nobody);
        }
        else {
            context.stack.replace(sourceset.agents()[minindex]);
        }

        sourceset.manageMemory();
        // Since the argument of this primitive is a reporter,
        // we must be sure to set the step in the context correctly -
        // in this case to the instruction after the
        // argument of this primitive.
        context.ip += offset;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[]{},
                          new int[]{96, 8192},
                          768,
                          10);
    }

    public final AssembledCommand assemble(ArrayList args) {
        AssembledCommand command = new AssembledCommand();
        AssembledCommand agentset = (AssembledCommand) args.elementAt(0);
        AssembledBlock block = (AssembledBlock) args.elementAt(1);
        command.appendCommand(agentset);
        command.addElement(this);
        command.appendBlock(block);
        command.addElement(new _done());
        // The count covers the block plus this instruction and _done: with this at p and a
        // three-instruction block at p+1..p+3, _done sits at p+4 and execution resumes at p+5.
        offset = block.size() + 2;
        return command;
    }

    public final String[] getAliases() {
        return new String[]{"min-one-of"};
    }

    public final String toString() {
        return super.toString() + "(+" + offset + ")";
    }

    public _minoneof() {
        super(false, "OTP");
    }

}
