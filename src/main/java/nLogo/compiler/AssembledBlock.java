package nLogo.compiler;

import nLogo.command.Command;
import nLogo.util.ArrayList;

/**
 * The code of a block: its statements' code, one after another.
 */
public class AssembledBlock {

    private final ArrayList commands = new ArrayList();

    public void append(AssembledCommand statement) {
        for (int i = 0; i < statement.size(); i++) {
            commands.addElement(statement.elementAt(i));
        }
    }

    /**
     * The number of slots the block takes; custom-assembled primitives compute jumps from it.
     */
    public int size() {
        return commands.size();
    }

    public Command elementAt(int i) {
        return (Command) commands.elementAt(i);
    }

    public AssembledBlock() {
    }
}
