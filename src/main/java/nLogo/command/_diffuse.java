package nLogo.command;

import nLogo.agent.Patch;
import nLogo.agent.Reference;
import nLogo.nvm.Context;

/**
 * Primitive which performs a modified 3x3 convolution on the given patch variable.
 */
public final class _diffuse extends Command implements iPrimitive, iExposed {
  public final void perform(Context context)
  {
    // The rate is on top of the stack, so it is popped before the variable reference.
    double diffuseparam = popDoubleValue( context.stack );
    double oneminus = 1.0 - diffuseparam;
    // Both ends are allowed: 0 leaves values unchanged, 1 gives each patch's whole value to its
    // neighbors.
    if( diffuseparam < 0.0 || diffuseparam > 1.0 )
      runtimeError( diffuseparam + " is not in the range 0.0 to 1.0" );
    Reference ref = popReference( context.stack );
    // Only variables owned by the Patch class can be diffused.
    if ( ref.owner() != Patch.class )
      runtimeError( ref.displayName() + " is not a patch variable" );
    // All patches are marked dirty up front, since any of them may change.
    world.markAllPatchesDirty();

    // cache some info for efficiency
    int xLen = 2 * world.screenEdgeX() + 1;
    // Doubled lengths bound the shifted loops below.
    int xLen2 = xLen * 2;
    int yLen = 2 * world.screenEdgeY() + 1;
    int yLen2 = yLen * 2;

    int index = ref.index();

    // make a copy of all of the patch variables
    double[][] patch_vars = world.getPatchScratch();
    int x, y;
    // Every value is read before any is written, so each new value uses only old neighbor values,
    // whatever the loop order.
    for( y = 0; y < yLen; y++ )
    {
      for( x = 0; x < xLen; x++ )
      {
        // Every patch must hold a Number in this variable, or the cast fails.
        patch_vars[ x ][ y ] = ((Number)world.fastGetPatchAt( (int)world.wrapX( x ), (int)world.wrapY( y ) ).getVariable( index )).doubleValue();
      }
    }

    // indices are shifted by one full width/height so neighbor indices never go negative
    for( y = yLen; y < yLen2; y++ )
    {
      for( x = xLen; x < xLen2; x++ )
      {
        double sum = patch_vars[ (x - 1) % xLen ][ (y - 1) % yLen ]
                   + patch_vars[ (x - 1) % xLen ][ (y    ) % yLen ]
                   + patch_vars[ (x - 1) % xLen ][ (y + 1) % yLen ]
                   + patch_vars[ (x    ) % xLen ][ (y - 1) % yLen ]
                   + patch_vars[ (x    ) % xLen ][ (y    ) % yLen ]
                   + patch_vars[ (x    ) % xLen ][ (y + 1) % yLen ]
                   + patch_vars[ (x + 1) % xLen ][ (y - 1) % yLen ]
                   + patch_vars[ (x + 1) % xLen ][ (y    ) % yLen ]
                   + patch_vars[ (x + 1) % xLen ][ (y + 1) % yLen ];
        // Shifting back gives the patch's own zero-based index; it is undone below for the loop
        // test.
        x -= xLen;
        y -= yLen;
        // With rate 0.5, value 8 and all neighbors 0, the patch becomes 4 and each neighbor gains
        // 0.5, so the total stays 8.
        double oldval = patch_vars[ x ][ y ];
        // the patch keeps (1 - diffuseparam) of its value and gets
        // diffuseparam times the average of its eight neighbors
        double newval = oldval * oneminus + ( sum - oldval ) / 8.0 * diffuseparam;
        // Only patches whose value changes get a new Double.
        if( newval != oldval )
        {
          Patch patch = world.getPatchAt( x, y );
          patch.setVariable( index, new Double( newval ) );
        }
        x += xLen;
        y += yLen;
      }
    }

    context.ip++;

  }

  public final Syntax getSyntax()
  {
    return new Syntax( new int[] { 1024, 3 } );
  }

  public final String[] getAliases()
  {
    return new String[]
    { "diffuse" };
  }

  public _diffuse()
  {
    super(true, "O");
  }
}
