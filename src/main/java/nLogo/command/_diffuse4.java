/*
 * Spreads a numeric patch variable over the grid: each patch keeps a (1 - p) share of its value
 * and gains p/4 of each of its four orthogonal neighbours, with edges wrapping. Values are read
 * into a snapshot first, then only patches whose value changes are written back.
 */
package nLogo.command;

import nLogo.agent.Agent;
import nLogo.agent.Patch;
import nLogo.agent.Reference;
import nLogo.agent.World;
import nLogo.nvm.Context;

public final strictfp class _diffuse4 extends Command
implements iPrimitive, iExposed {

  public final void perform(Context context)
  {
    // The rate is popped first because it sits above the variable reference on the stack; values
    // outside 0 to 1 are rejected.
    double diffuseparam = popDoubleValue(context.stack);

    if (diffuseparam<0 || diffuseparam>1)
      Command.runtimeError(diffuseparam+" is not in the range 0.0 to 1.0");

    Reference ref = popReference(context.stack);
    if (ref.owner()!=Patch.class)
      Command.runtimeError(ref.displayName()+" is not a patch variable");
    world.markAllPatchesDirty();

    int width = (2*world.screenEdgeX())+1;
    int height = (2*world.screenEdgeY())+1;
    // snapshot the old values so every patch diffuses from the same state
    double oldValues[][] = new double[width][height];
    for (int y=0; y<height; y++)
      for (int x=0; x<width; x++)
        oldValues[x][y] = varValueAt(world, (int)world.wrapX(x),(int)world.wrapY(y),ref.index());
    for (int y=0; y<height; y++)
    {
      for (int x=0; x<width; x++)
      {
        double sum = 0;
        // Adding width before taking % wraps column 0's left neighbour to the last column; the
        // other three terms wrap y+1, x+1 and y-1 the same way.
        sum += oldValues[(x+width-1)%width][(y+height)%height];
        sum += oldValues[(x+width)%width][(y+height+1)%height];
        sum += oldValues[(x+width+1)%width][(y+height)%height];
        sum += oldValues[(x+width)%width][(y+height-1)%height];
        // Example: p = 0.5, an old value of 10 and neighbours 0, 0, 0 and 4 give 10*0.5 + 4*0.5/4
        // = 5.5.
        double newval = oldValues[x][y]*(1-diffuseparam) + sum*diffuseparam/4;
        if (newval!=oldValues[x][y])
        {
          Patch patch = world.getPatchAt(x, y);
          patch.setVariable(ref.index(),new Double(newval));
        }
      }
    }
    context.ip++;
  }

  public final Syntax getSyntax() {
    return new Syntax(new int[]{1024,3});
  }

  private final double varValueAt(World world, int x, int y, int vn) {
    Patch p = world.getPatchAt(x,y);
    return ((Number)p.getVariable(vn)).doubleValue();
    }

  public final String[] getAliases() {
    return new String[]{"diffuse4"};
  }

  public _diffuse4(){
    super(true,"O");
  }
  class dataset{
    private Agent agent = null;
    private double value = 0.0;
    public Agent agent() { return agent;}
    public double value() { return value;}
    public dataset(Agent agent,double value){
      this.value = value;
      this.agent = agent;
    }

  }




}
