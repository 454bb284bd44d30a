package nLogo.window.cc;

/**
 * A history entry: the agent type (0 observer, 1 turtle, 2 patch) and the command text.
 */
public class ExecutionString {
  public final int agentType;
  public final String string;

  public ExecutionString(int agentType, String string) {
    this.agentType = agentType;
    this.string = string;
  }

  public String toString() {
    return LinePrompt.prompt(agentType) + " " + string;
  }
}
