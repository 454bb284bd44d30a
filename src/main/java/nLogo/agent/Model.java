package nLogo.agent;

import java.util.Hashtable;

import nLogo.command.Command;
import nLogo.util.ArrayList;

/**
 * A compiled model: the declared names, the procedures and the program they live in.
 */
public class Model {
    // built-in variables, in index order, ahead of the declared ones
    private static final String[] TURTLE_VARIABLES = {
        "WHO", "COLOR", "HEADING", "XCOR", "YCOR", "SHAPE", "HIDDEN?", "LABEL", "LABEL-COLOR",
        "BREED", "PEN-DOWN?" };
    private static final String[] PATCH_VARIABLES = {
        "PXCOR", "PYCOR", "PCOLOR", "PLABEL", "PLABEL-COLOR" };

    /**
     * Upper-case procedure name to nLogo.command.Procedure.
     */
    public Hashtable procedures = new Hashtable();

    public Command[] program = new Command[0];

    /**
     * Global names; the index is the observer variable number.
     */
    public ArrayList globals = new ArrayList();

    /**
     * How many leading globals are the slider and switch names.
     */
    public int interfaceGlobalCount = 0;

    public ArrayList turtlesOwn = new ArrayList();

    public ArrayList patchesOwn = new ArrayList();

    /**
     * Breed names in declaration order.
     */
    public ArrayList breeds = new ArrayList();

    /**
     * "<BREED>-OWN" to the ArrayList of that breed's own names; every breed has an entry.
     */
    public Hashtable breedsOwn = new Hashtable();

    public Model() {
        for (int i = 0; i < TURTLE_VARIABLES.length; i++)
            turtlesOwn.addElement(TURTLE_VARIABLES[i]);
        for (int i = 0; i < PATCH_VARIABLES.length; i++)
            patchesOwn.addElement(PATCH_VARIABLES[i]);
    }

    /**
     * Sets nle and world on every command of the program.
     */
    public void init(nLogo.window.Engine nle) {
        for (int i = 0; i < program.length; i++) {
            program[i].nle = nle;
            program[i].world = nle.world;
        }
    }
}
