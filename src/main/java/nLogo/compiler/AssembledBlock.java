package nLogo.compiler;

import nLogo.util.ArrayList;

/**
 * The code of a block: its statements' code, one after another.
 */
public class AssembledBlock {

    final ArrayList commands = new ArrayList();

    public void append(AssembledCommand statement) {
        commands.addAll(statement.commands);
    }

    /**
     * The number of slots the block takes; custom-assembled primitives compute jumps from it.
     */
    public int size() {
        return commands.size();
    }
}
