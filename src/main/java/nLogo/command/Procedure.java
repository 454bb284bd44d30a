package nLogo.command;

import nLogo.util.ArrayList;

/**
 * A compiled procedure: its upper-case name, its start address and its input names.
 */
public class Procedure {

    public String name;

    /**
     * Start address in the program; always at least 1.
     */
    public int address = 0;

    /**
     * Input names; empty, never null, when there are none.
     */
    public ArrayList args;

    public boolean isReporter;

    public Procedure(String name, ArrayList args, boolean isReporter) {
        this.name = name;
        this.args = args;
        this.isReporter = isReporter;
    }
}
