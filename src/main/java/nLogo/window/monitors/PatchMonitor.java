package nLogo.window.monitors;

import nLogo.agent.Agent;
import nLogo.agent.Patch;
import nLogo.util.ArrayList;
import nLogo.window.Engine;

public class PatchMonitor
extends AgentMonitor
{
  Patch savedPatch = null;

  /// accessors
  
  public Class agentType()
  {return Patch.class;}
  
  public boolean alive()
  {
    // If the patch being shown is still the world's patch, do nothing.
    // If it has been replaced, grab the replacement patch at the same
    // coordinates and reset to that.  But if the new edges of the world
    // no longer include the patch, treat it as though the patch is dead.
    Patch patch = (Patch)agent();
    if(patch == null)
      return true;
    // An id at or past the patch array's length means the world shrank. The monitor then shows no
    // patch but still reports alive.
    if(patch.id < nle().world.patches().agents().length)
    {
      if(patch == nle().world.patches().agents()[patch.id])
        return true;
      else if((patch.pxcor() <= nle().world.screenEdgeX()) &&
              (patch.pxcor() >= -nle().world.screenEdgeX()) &&
              (patch.pycor() <= nle().world.screenEdgeY()) &&
              (patch.pycor() >= -nle().world.screenEdgeY())) // new patch might exist
        patch = nle().world.getPatchAt(patch.pxcor(), patch.pycor());
      else
        patch = null;
      // Rebinds to the replacement patch, or to null when the coordinates fell outside the world.
      // Either way the monitor stays open.
      reset(patch);
      return true;
    }
    else
    {
      reset(null);
      return true;
    }
  }  
  
  /// 
  
  public void reset(Agent patch)
  {
    if(patch != null)
    {
      Patch p = (Patch)patch;
      agent(p);
    }
    else
      agent(null);
    
    // Layout is only rebuilt once the window has been laid out. Before that, only the agent is
    // recorded.
    if(laidout())
    {
      initLayout();
      repaint();
    }
  }

  public ArrayList vars()
    {
      if((nle() == null) || (nle().world.model() == null))
        return null;
      else
        return nle().world.model().patchesOwn;
    }


  /// window close protocol
  
  public String classDisplayName()
  {return "Patch Monitor";}
  
  /// creation

  public PatchMonitor(Engine nle, Agent patch)
  {
    super(nle);
    reset(patch);
  }
}
