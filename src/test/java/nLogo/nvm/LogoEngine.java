/*
 * Extends Engine for tests. load compiles the source with the slider names as interface globals,
 * initializes the model against this engine and installs it in the world. run and report go
 * through one Evaluator and fail the test on any compile error. runtimeError overrides the
 * engine's hook and only stores the message.
 */
package nLogo.nvm;

import static org.junit.Assert.*;

import nLogo.agent.Agent;
import nLogo.agent.Model;
import nLogo.agent.Observer;
import nLogo.command.Command;
import nLogo.compiler.Compiler;
import nLogo.compiler.CompilerErrorBox;
import nLogo.util.ArrayList;
import nLogo.window.Engine;

/**
 * An Engine for tests: compiles procedures into its world as the procedures tab does, runs code
 * through the Evaluator and the job manager, and keeps the last runtime error's message.
 */
@SuppressWarnings("serial")
public class LogoEngine extends Engine {
    /**
     * Holds the last runtime error message. It is never cleared, so a test reads it right after
     * the run that should fail.
     */
    public String error;
    private final Evaluator evaluator = new Evaluator(this);

    public void runtimeError(Object owner, Context context, Command command, Exception ex) {
        // The message is built by the failing context from the command and the exception.
        error = context.buildRuntimeErrorMessage(command, ex);
    }

    // sliders are the interface globals
    public Model load(String source, String... sliders) {
        ArrayList names = new ArrayList();
        for (String s : sliders)
            names.addElement(s);
        Model model = new Compiler(new CompilerErrorBox()).compileModel(source, names, null);
        assertNotNull(source, model);
        // The model is initialized against this engine before the world takes it, is reallocated
        // for it, and is then recorded as oldModel.
        model.init(this);
        world.model(model);
        world.realloc();
        world.oldModel(model);
        return model;
    }

    public void run(String commands) {
        run(commands, Observer.class);
    }

    public void run(String commands, Class agentClass) {
        evaluator.evaluateCommands(commands, agentClass, true);
        // Only compile errors are checked here; a runtime error goes to error instead.
        assertEquals(commands, 0, evaluator.errorBox.getErrorCount());
    }

    public Object report(String reporter, Agent agent) {
        Object result = evaluator.evaluateExpression(reporter, agent);
        assertEquals(reporter, 0, evaluator.errorBox.getErrorCount());
        return result;
    }

    public double number(String reporter, Agent agent) {
        return ((Number) report(reporter, agent)).doubleValue();
    }

    public double number(String reporter) {
        // Evaluates the reporter as the world's observer.
        return number(reporter, world.observer());
    }
}
