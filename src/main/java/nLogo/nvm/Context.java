/*
 * Holds the execution state of one agent running a compiled program: the program array, the
 * instruction pointer ip, an operand stack that also holds saved stack frames and agentsets, the
 * current stack frame and the owning Job. step performs commands from ip until one with switches
 * set, so a Job can interleave its contexts; an ip of 0 means the context is finished, and the
 * error path forces it. runtimeError hands failures to the failing command's nle, and
 * buildRuntimeErrorMessage unwinds the stack to name the procedures involved.
 */
package nLogo.nvm;

import nLogo.agent.Agent;
import nLogo.agent.AgentSet;
import nLogo.command.Command;
import nLogo.command.Procedure;
import nLogo.util.Exceptions;

public final class Context {

    /**
     * Read once when the class loads; only an exact "Mac OS X" match disables the yield at the end
     * of step.
     */
    private static boolean yieldIsBuggy = System.getProperty("os.name").equals("Mac OS X");
    public Command[] program;
    public AgentStack stack = new AgentStack();
    public StackFrame stackframe = StackFrame.emptyFrame;
    public Job job;    // a back-pointer to the job that contains this context
    public Object owner;
    public Agent agent;
    public Agent myself;
    public boolean stopping = false;
    public int ip;  // instruction pointer

    // runs commands until one that switches, or until the job stops running
    public final void step() {
        // An id of -1 marks a dead agent; zeroing ip makes Job.useTimeSlice retire this context on
        // its next pass.
        if (agent.id == -1) {
            // prevents dead references to agents from being used
            ip = 0;
            return;
        }
        Command _command;
        try {
            do {
                if (!job.running) {
                    break; // user halt
                }
                _command = program[ip];
                // The agent-class check runs before every command; the loop ends right after a
                // command whose switches flag is set, or before any command if the job has stopped
                // running.
                _command.checkAgentClass(agent);
                _command.perform(this);
            } while (!_command.switches);

        } catch (Exception ex) {
            // Any exception, including one from checkAgentClass, ends this context through
            // runtimeError, which zeroes ip.
            runtimeError(ex);
        }
        // yield is skipped on Mac OS X
        if (!yieldIsBuggy) {
            Thread.currentThread().yield();
        }
    }

    final void cleanup() {
        // The shared emptyFrame is skipped so the sentinel itself is never cleared.
        if (stackframe != null && stackframe != StackFrame.emptyFrame) {
            stackframe.cleanUpReferences();
        }
        // Every remaining entry is popped; frames and agentsets release their references, and
        // other values are just dropped.
        while (!stack.empty()) {
            Object obj = stack.pop();
            if (obj instanceof StackFrame) {
                ((nLogo.nvm.StackFrame) obj).cleanUpReferences();
            } else if (obj instanceof AgentSet) {
                ((nLogo.agent.AgentSet) obj).cleanup();
            }
        }
    }

    public final Job makeNewJob(AgentSet agentset, int addr) {
        return new Job(owner, agentset, program, addr, this);
    }

    public final Context makeEvaluationContext() {
        return Job.makeEvaluationContext(program, owner, stackframe, agent);
    }

    public final String toString() {
        return "Context "
                + "stack: " + stack
                + " ip: " + ip
                + " job: " + job
                + " owner: " + owner;
    }

    final void runtimeError(Exception ex) {
        int oldip = ip;
        // ip is zeroed before reporting so the owning Job treats this context as finished; the
        // saved value picks the command to blame and is bounds-checked against program.
        ip = 0;  // abort job
        if (oldip >= 0 && oldip < program.length) {
            Command _command = program[oldip];
            _command.nle.runtimeError(owner, this, _command, ex);
        } else {
            // this should never happen
            Exceptions.handle(ex);
        }
    }

    public final String buildRuntimeErrorMessage(Command command, Exception ex) {
        // we inform the user of the command name and procedure that caused the error

        // simple name of the exception's class
        String except_name = '.' + ex.getClass().getName();
        // The leading '.' guarantees lastIndexOf finds a dot, so "java.lang.ArithmeticException"
        // becomes "ArithmeticException" and a class Foo in the default package stays "Foo".
        except_name = except_name.substring(
                except_name.lastIndexOf('.') + 1);

        String commandName = command.displayName();
        String inprocName = "";
        Procedure procedure = stackframe.procedure;

        if (procedure != null) {
            inprocName += " in procedure " + procedure.name;
        }

        // Unwinding empties the stack and leaves stackframe on the last frame popped; with
        // procedure go called by setup, inprocName becomes " in procedure go\ncalled by procedure
        // setup".
        stackframe.cleanUpReferences(); // first stack frame is special
        while (!stack.empty()) {
            Object item = stack.pop();
            if (item instanceof StackFrame) {
                stackframe = (StackFrame) item;
                if (stackframe.procedure != null) {
                    inprocName += "\ncalled by procedure " + stackframe.procedure.name;
                }
                stackframe.cleanUpReferences();
            } else if (item instanceof AgentSet) {
                ((nLogo.agent.AgentSet) item).cleanup();
            }
        }

        String errorMessage;

        if (ex instanceof LogoException) {
            // the exception message explains the problem
            errorMessage = "error while " + agent + " executing " + commandName
                    + inprocName + "\n" + ex.getMessage();
        } else {
            errorMessage = "error (" + except_name + ")\n"
                    + "while " + agent + " executing " + commandName + inprocName;
        }

        if (owner instanceof JobOwner) {
            errorMessage += "\n(halted execution of "
                    + ((JobOwner) owner).displayName() + ")";
        }

        return errorMessage;
    }

    /**
     * owner and myself stay null here and are set afterwards by the Job code that creates
     * contexts.
     */
    public Context(Agent agent, Command[] program, Job job, int address) {
        this.agent = agent;
        this.program = program;
        this.job = job;
        ip = address;
    }
}
