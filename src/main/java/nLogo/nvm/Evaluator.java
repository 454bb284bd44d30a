/*
 * Compiles source meant for an agent or agentset into a temporary procedure and runs it.
 * invokeCompiler wraps the source in a to or to-report procedure with an agent-type hint, and
 * compiles it into the current world model using errorBox. Commands are then queued as a Job on
 * the engine's job manager, while expressions run at once through Job.evaluate and return their
 * value. A failed compile signals the raiser registered through compilerErrorRaiser, if there is
 * one.
 */
package nLogo.nvm;

import nLogo.agent.Agent;
import nLogo.agent.AgentSet;
import nLogo.agent.Model;
import nLogo.agent.Observer;
import nLogo.agent.Turtle;
import nLogo.command.Procedure;
import nLogo.compiler.CompilerErrorBox;
import nLogo.event.CompilerErrorEventRaiser;
import nLogo.util.UniqueNameGenerator;
import nLogo.window.Engine;

public class Evaluator {

    public final CompilerErrorBox errorBox = new CompilerErrorBox();

    private Engine nle;
    private CompilerErrorEventRaiser compilerErrorRaiser = null;

    /// commands (procedure calls)

    public void evaluateCommands(String source, Agent agent,
                                 boolean waitForCompletion) {
        // A one-member agentset of the agent's own class lets a single agent go through the
        // agentset path.
        AgentSet agentset = new AgentSet(agent.getClass(), 1);
        agentset.add(agent);
        evaluateCommands(source, agentset, waitForCompletion);
    }

    public void evaluateCommands(String source, Class agentType,
                                 boolean waitForCompletion) {
        // Takes the world's agentset for the class and runs the code with it.
        evaluateCommands(source, nle.world.agentClassToAgentSet(agentType),
                waitForCompletion);
    }

    public void evaluateCommands(String source, AgentSet agentSet,
                                 boolean waitForCompletion) {
        // The generated name is both the procedure name in the wrapper source and the key used to
        // find its address in model.procedures.
        String procname = UniqueNameGenerator.newName("EVALCOMMANDS");
        Model model = invokeCompiler(source, procname, true, agentSet.type());
        // A null model means compilation failed; the failure is only signalled through the raiser,
        // and no job is queued.
        if (model == null) {
            raiseCompilerError();
        } else {
            model.init(nle);
            int address = ((Procedure) model.procedures.get(procname)).address;
            // The job is owned by this evaluator, and waitForCompletion is passed straight through
            // to jobManager.addJob.
            Job job = new Job(this, agentSet, model.program, address);
            nle.jobManager.addJob(job, false, waitForCompletion);
        }
    }

    /// reporters (expression evaluation)

    // evaluates source and returns the result
    public Object evaluateExpression(String source, Agent agent) {
        String procname = UniqueNameGenerator.newName("EVALEXPR");
        Model model = invokeCompiler(source, procname, false, agent.getClass());
        // On compile failure null is returned, the same value a run that leaves nothing on the
        // stack gives.
        if (model == null) {
            raiseCompilerError();
            return null;
        } else {
            model.init(nle);
            Procedure procedure = (Procedure) model.procedures.get(procname);
            // The reporter runs synchronously on the calling thread, with no owner and no parent
            // agent, in a new frame for the procedure.
            return Job.evaluate(agent, model.program, null, new StackFrame(procedure), procedure.address, null);
        }
    }

    /// error handling

    public void compilerErrorRaiser(CompilerErrorEventRaiser widget) {
        compilerErrorRaiser = widget;
    }

    private final void raiseCompilerError() {
        // With no raiser registered, nothing is signalled.
        if (compilerErrorRaiser == null) {
            return;
        }
        compilerErrorRaiser.raiseCompilerError();
    }

    /// compiler

    private final Model invokeCompiler(String source, String procname,
                                       boolean commands, Class agentClass) {
        String agentTypeHint;

        // Any class other than observer or turtle gets the patch hint.
        if (agentClass == Observer.class) {
            agentTypeHint = "__observercode";
        } else if (agentClass == Turtle.class) {
            agentTypeHint = "__turtlecode";
        } else {
            agentTypeHint = "__patchcode";
        }
        if (commands) {
            // For commands, "fd 1" on a turtle becomes "to <procname> [] __turtlecode fd 1" plus a
            // newline and "end".
            source = "to " + procname + " [] " + agentTypeHint + " " + source + "\nend";
        } else {
            // Reporters get "report" prepended, so "2 + 3" becomes a to-report procedure whose
            // body is report 2 + 3.
            source = "to-report " + procname + " [] " + agentTypeHint + " report " + source + "\nend";
        }
        // Compiled against the current world model with errorBox passed to the compiler; callers
        // treat a null result as a failed compile.
        return new nLogo.compiler.Compiler(errorBox).compileMoreCode(source, nle.world.model(), null);
    }

    /// init

    public Evaluator(Engine nle) {
        this.nle = nle;
    }
}
