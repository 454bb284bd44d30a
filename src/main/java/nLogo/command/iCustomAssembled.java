package nLogo.command;

import nLogo.compiler.AssembledCommand;
import nLogo.util.ArrayList;

/**
 * A primitive that lays out its own code; args holds one entry per input, in source order: an
 * AssembledCommand for an expression, an AssembledBlock for a block.
 */
public interface iCustomAssembled {
    AssembledCommand assemble(ArrayList args);
}
