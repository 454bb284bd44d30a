package nLogo.compiler;

import nLogo.command.Command;
import nLogo.util.ArrayList;

/**
 * The code of one expression or statement: one Command per program slot, in order.
 */
public class AssembledCommand {

    final ArrayList commands = new ArrayList();

    public void addElement(Command command) {
        commands.addElement(command);
    }

    public void appendCommand(AssembledCommand other) {
        commands.addAll(other.commands);
    }

    public void appendBlock(AssembledBlock block) {
        commands.addAll(block.commands);
    }
}
