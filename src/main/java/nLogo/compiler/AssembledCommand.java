package nLogo.compiler;

import nLogo.command.Command;
import nLogo.util.ArrayList;

/**
 * The code of one expression or statement: one Command per program slot, in order.
 */
public class AssembledCommand {

    private final ArrayList commands = new ArrayList();

    public void addElement(Command command) {
        commands.addElement(command);
    }

    public void appendCommand(AssembledCommand other) {
        for (int i = 0; i < other.size(); i++) {
            commands.addElement(other.elementAt(i));
        }
    }

    public void appendBlock(AssembledBlock block) {
        for (int i = 0; i < block.size(); i++) {
            commands.addElement(block.elementAt(i));
        }
    }

    public int size() {
        return commands.size();
    }

    public Command elementAt(int i) {
        return (Command) commands.elementAt(i);
    }

    public AssembledCommand() {
    }
}
