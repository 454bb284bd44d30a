package nLogo.window.monitors;

import nLogo.util.ArrayList;
import nLogo.window.Engine;

public class ObserverMonitor
extends AgentMonitor
{
  private static Class /* of Observer */ observerClass;

  /// accessors
  
  public Class agentType()
  {return observerClass != null ? observerClass : 
                (observerClass = classForName("nLogo.agent.Observer"));
  }
  
  /**
   * Null when there is no engine or no model. Otherwise these are the model's global variables.
   */
  public ArrayList vars()
  {
    if((nle() == null) || (nle().world.model() == null))
      return null;
    else
      return nle().world.model().globals;
  }
  
  public boolean selected()
                {return false;}
  /**
   * The observer is always reported alive, so this monitor is never treated as dead.
   */
  public boolean alive()
                {return true;}

  
  /// window close protocol
  
  public String classDisplayName()
  {return "Observer Monitor";}
  
  static Class classForName(String className)
  {
    try
    {return Class.forName(className);}
    catch(ClassNotFoundException e)
    {throw new NoClassDefFoundError(e.getMessage());}
  }

  /// creation
  
  public ObserverMonitor(Engine nle)
  {
    super(nle);
    agent(nle().world.observer());
  }
}
