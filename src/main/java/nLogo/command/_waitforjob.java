package nLogo.command;

import nLogo.nvm.Context;
import nLogo.nvm.Job;

/**
 * Waits, one turn at a time, for the job on top of the stack to finish. It never blocks, since
 * the JobManager thread runs it.
 */
public final class _waitforjob
    extends Command
    implements iPrimitive {

    public final void perform(Context context) {
        Job job = (Job) context.stack.peek();
        // ip stays put while the job runs, so this command is retried next turn.
        if (job.running) {
            return;
        }
        context.stack.pop();
        context.ip++;
    }

    public final Syntax getSyntax() {
        return new Syntax(new int[0]);
    }

    public _waitforjob() {
        super(true, "OTP");
    }
}
