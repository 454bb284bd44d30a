/*
 * Contract for a frame that exposes its engine, the agent it shows, that agent's class and
 * variables, an agent reset and source evaluation.
 */
package nLogo.window.monitors;

import nLogo.agent.Agent;
import nLogo.util.ArrayList;
import nLogo.window.Engine;

public interface TopFrame
{
  public ArrayList vars();
  public Engine nle();
  public Agent agent();
  public Class agentType();
  public void agentreset(Agent agent);
  public Object evaluate(String source, boolean commandsonly);
}
