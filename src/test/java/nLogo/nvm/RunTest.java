/*
 * Runs compiled code through LogoEngine, with a fresh engine for each test. It checks the runtime
 * error messages for division by zero, a reporter that ends without REPORT, an observer-only rule
 * and a type error. It also checks that a forever-button job keeps running until the job manager
 * stops it, and that waitForFinishedJobs returns only after a finished job has stopped changing
 * the world.
 */
package nLogo.nvm;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import nLogo.agent.Model;
import nLogo.agent.Observer;
import nLogo.command.Procedure;
import nLogo.compiler.Compiler;
import nLogo.compiler.CompilerErrorBox;

public class RunTest {
    private LogoEngine nle;

    @Before
    public void setUp() {
        nle = new LogoEngine();
    }

    @Test
    public void runtimeErrorNamesThePrimitiveAndTheCallers() {
        nle.load("globals [g] to go set g half 4 end to-report half [n] report n / 0 end\n"
                 + "to-report none end");
        // go calls half with 4, which divides by zero; the message names the agent, the primitive,
        // the procedure and its caller.
        nle.run("go");
        assertEquals("error while observer executing / in procedure HALF\n"
                     + "called by procedure GO\ndivision by zero", nle.error);
        // none has no REPORT, so using it as a value fails at its END.
        nle.run("set g none");
        assertTrue(nle.error, nle.error.endsWith("in procedure NONE\nreached END without a REPORT"));
        nle.run("die");
        assertTrue(nle.error, nle.error.endsWith("die can't be used by the observer"));
        // a string in a type error keeps its quotes
        nle.run("set g \"\" set g g - 1");
        assertTrue(nle.error, nle.error.endsWith("expected input to be a number but got \"\""));
    }

    @Test(timeout = 20000)
    public void foreverLoopRunsUntilStopping() throws Exception {
        nle.load("globals [g]");
        // Compiled on top of the loaded model, then initialized against the engine before its
        // program is run.
        Model model = new Compiler(new CompilerErrorBox()).compileMoreCode(
            "to BUTTON1 [] __observercode set g g - 1\n__foreverbuttonend end", nle.world.model(), null);
        model.init(nle);
        // The job starts at BUTTON1's address in the program and runs as the world's observers.
        Job job = new Job(null, nle.world.observers(), model.program,
                          ((Procedure) model.procedures.get("BUTTON1")).address);
        nle.jobManager.addJob(job, false);
        // Polls g from the test thread while the job runs; reaching -3 shows that the loop body
        // ran at least three times.
        while (nle.number("g") > -3)
            Thread.sleep(10);
        assertTrue(job.running);
        // Once the stop is requested and the running jobs have been waited for, the job must
        // report that it is no longer running.
        nle.jobManager.stoppingJobs(null);
        nle.jobManager.waitForRunningJobs();
        assertFalse(job.running);
    }

    @Test(timeout = 20000)
    public void finishedJobsStopBeforeTheWaitReturns() throws Exception {
        nle.load("");
        new Evaluator(nle).evaluateCommands("create-turtles 100000", Observer.class, false);
        // Waits until the job has made at least one turtle.
        while (nle.number("count turtles") == 0)
            Thread.sleep(1);
        nle.jobManager.waitForFinishedJobs();
        double count = nle.number("count turtles");
        Thread.sleep(300);
        // The count must stay the same 300 ms after the wait; a change would mean the job was
        // still making turtles.
        assertEquals(count, nle.number("count turtles"), 0);
    }
}
