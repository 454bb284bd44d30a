/*
 * Runs one compiled program from a start address for the agents of an agentset, with one Context
 * per agent. After construction, initialize must run before any time slice: it builds the
 * contexts, sets running and drops the agentset. While running, each useTimeSlice call steps every
 * live context and retires those whose ip has reached 0. When none is left, the job clears
 * running, marks itself for removal and wakes threads waiting on finished. Jobs created from a
 * Context keep it as parentContext, so their contexts share its stack frame and myself, and
 * findTopJob walks such owners upward. The static evaluate methods run a program in one throwaway
 * context without a Job.
 */
package nLogo.nvm;

import java.util.Hashtable;

import nLogo.agent.Agent;
import nLogo.agent.AgentSet;
import nLogo.command.Command;

public final class Job {

    public boolean running = false;
    public boolean exclusive = false;
    Object owner;
    int id;
    boolean topLevel = false;
    Object finished; // object to broadcast the notifyAll() on
    boolean remove = false;
    /**
     * Keyed by agent; an agent's entry is removed when its context is retired.
     */
    public Hashtable lastRunTimes;
    public boolean stopping = false;
    private AgentSet agentset;
    private Context[] contexts;
    private Command[] program;
    private int address = 0;
    private Context parentContext;

    final void initialize() // has to be done after the Job is created but before it is run
    {
        contexts = new Context[agentset.number()];
        int count = 0;               // we need our own count because agentset can have nobodies
        // Contexts are packed from index 0 and null slots of agents() up to max() are skipped, so
        // [a, null, b] gives a's context at 0 and b's at 1.
        for (int i = 0; agentset.max() != i; i++) {
            Agent agent = agentset.agents()[i];
            if (agent != null) {
                newAgentJoining(agent, count++);
            }
        }
        running = true;
        // clear agentset to allow it to be GC'd
        agentset.cleanup();
        agentset = null;
    }

    final void newAgentJoining(Agent agent, int count) {
        // if count is -1, then allocate on demand
        Context context = new Context(agent, program, this, address);
        if (parentContext != null) // we are running under a parent context
        {
            // Child contexts share the parent's stack frame, which holds locals, and take the
            // parent's agent as myself.
            context.stackframe = parentContext.stackframe;
            context.myself = parentContext.agent;
        }
        context.owner = owner;
        // With count -1 the array grows by one and the context is appended, e.g. length 2 becomes
        // 3 with the new context at index 2.
        if (count == -1) {
            count = contexts.length;
            Context[] newContexts = new Context[count + 1];
            System.arraycopy(contexts, 0, newContexts, 0, count);
            contexts = newContexts;
        }
        contexts[count] = context;
    }

    final void cleanup() {
        int max = contexts.length;
        for (int i = 0; i < max; i++) {
            Context context = contexts[i];
            if (context != null) {
                context.cleanup();
            }
        }
    }

    // steps every live context; when none is left, the job is marked finished
    final void useTimeSlice() {
        int max = contexts.length;
        boolean anyJobsStepped = false;
        // The loop stops early if running is cleared during the slice.
        for (int i = 0; (i < max) && running; i++) {
            Context context = contexts[i];
            if (context == null) {
                continue;
            }
            // A context with ip 0 is retired on the pass after it finishes, so the job ends one
            // slice after its last context stops.
            if (context.ip != 0) {
                context.step();
                anyJobsStepped = true;
            } else {
                contexts[i] = null; // terminated
                if (lastRunTimes != null) {
                    lastRunTimes.remove(context.agent);
                }
            }
        }
        if (running && !anyJobsStepped) {
            // all jobs terminated
            running = false;
            remove = true;
            if (finished != null) {
                // notifyAll requires holding the monitor of finished, hence the synchronized
                // block; waiting threads wake once the job ends.
                synchronized (finished) {
                    finished.notifyAll();
                }
            }
        }
    }

    final void useSecondaryTimeSlice() {
        int max = contexts.length;
        // Unlike useTimeSlice, this steps every non-null context without checking ip, and never
        // retires contexts or ends the job.
        for (int i = 0; (i < max) && running; i++) {
            Context context = contexts[i];
            if (context != null) {
                context.step();
            }
        }
    }

    final void stopping() {
        stopping = true;
        int max = contexts.length;
        // The flag goes on the job and on each non-null context, stopping early if the job is no
        // longer running.
        for (int i = 0; (i < max) && running; i++) {
            Context context = contexts[i];
            if (context != null) {
                context.stopping = true;
            }
        }
    }

    public final Job findTopJob() {
        Job topJob = this;
        // go up the chain of owning jobs until one is not owned by a job
        while (topJob.owner != null &&
                topJob.owner instanceof Job) {
            // Moves from an owning job to the job of that job's parent context, until the owner is
            // null or not a Job.
            topJob = ((Job) topJob.owner).parentContext.job;
        }
        return topJob;
    }

    public static final Object evaluate(Agent agent, Command[] program, Object owner, StackFrame stackFrame, int addr, Agent parentAgent) {
        Context context = makeEvaluationContext(program, owner, stackFrame, parentAgent);
        return evaluateInContext(context, agent, addr);
    }

    static final Context makeEvaluationContext(Command[] program, Object owner, StackFrame stackFrame, Agent parentAgent) {
        // An evaluation context has no job and no agent yet; evaluateInContext sets the agent and
        // the start address.
        Context context = new Context(null, program, null, 0);
        context.owner = owner;
        context.myself = parentAgent;
        context.stackframe = stackFrame; // for locals
        return context;
    }

    public static final Object evaluateInContext(Context context, Agent agent, int addr) {
        context.ip = addr;
        context.agent = agent;
        context.stopping = false;
        // Clearing the stack means the value popped afterwards is the one this run left.
        context.stack.makeEmpty();
        Object _ret = null;
        Command[] _program = context.program;
        try {
            // Runs to completion on the caller's thread, ignoring switches and any running flag,
            // until a command leaves ip at 0.
            do {
                Command _command = _program[context.ip];
                _command.checkAgentClass(agent);
                _command.perform(context);
            } while (context.ip != 0);
        } catch (Exception ex) {
            // runtimeError zeroes ip, so after an error the stack top is returned if present,
            // otherwise null.
            context.runtimeError(ex);
        }
        if (!context.stack.empty()) {
            _ret = context.stack.pop();
        }
        return _ret;
    }

    public final String toString() {
        String str = "Job number: " + id;
        if (owner != null) {
            str += " owner: {" + owner + "}";
        }
        if (!running) {
            str += " not ";
        }
        str += "running";
        if (remove) {
            str += " removeable";
        }
        return str;
    }

    // keeps track of the parent context
    public Job(Object theOwner, AgentSet theAgentset, Command[] theProgram, int addr, Context _parentContext) {
        // Only this constructor sets parentContext, which newAgentJoining and findTopJob rely on.
        this(theOwner, theAgentset, theProgram, addr);
        parentContext = _parentContext;
    }

    /**
     * Only stores the arguments; initialize must be called before the job is stepped.
     */
    public Job(Object theOwner, AgentSet theAgentset, Command[] theProgram, int addr) {
        owner = theOwner;
        program = theProgram;
        agentset = theAgentset;
        address = addr;
    }
}
