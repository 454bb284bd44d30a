/*
 * Monitor for the observer, which is always alive and never selected. It shows the model's
 * globals, or null vars when there is no engine or model, and the constructor points it at the
 * world's observer.
 */
package nLogo.window.monitors;

import nLogo.agent.Observer;
import nLogo.util.ArrayList;
import nLogo.window.Engine;

public class ObserverMonitor
extends AgentMonitor
{
  /// accessors
  
  public Class agentType()
  {return Observer.class;}
  
  public ArrayList vars()
  {
    if((nle() == null) || (nle().world.model() == null))
      return null;
    else
      return nle().world.model().globals;
  }
  
  public boolean selected()
                {return false;}
  public boolean alive()
                {return true;}

  
  /// window close protocol
  
  public String classDisplayName()
  {return "Observer Monitor";}
  
  /// creation
  
  public ObserverMonitor(Engine nle)
  {
    super(nle);
    agent(nle().world.observer());
  }
}
