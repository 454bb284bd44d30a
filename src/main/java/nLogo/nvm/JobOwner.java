package nLogo.nvm;

import nLogo.agent.AgentSet;
import nLogo.agent.Model;

/**
 * Something whose compiled code runs as a job.
 */
public interface JobOwner {

    /**
     * Start address in model().program.
     */
    int address();

    Class agentClass();

    /**
     * The agents to run the code; null means all agents of agentClass().
     */
    AgentSet agents();

    String displayName();

    Model model();

    void model(Model model);

    /**
     * The full source to compile.
     */
    String source();
}
