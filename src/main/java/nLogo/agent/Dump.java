package nLogo.agent;

import nLogo.command.Command;

/**
 * Text forms of values and programs.
 */
public final class Dump {
    public static String logoObject(Object o) {
        return logoObject(o, false);
    }

    /**
     * readable gives the form the importing parser reads back: strings quoted and escaped.
     */
    public static String logoObject(Object o, boolean readable) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * One line per command: its address and the command.
     */
    public static String program(Command[] program) {
        throw new UnsupportedOperationException("skeleton");
    }
}
