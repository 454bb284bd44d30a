package nLogo.util;

import java.util.Vector;

/**
 * The language's list type, and the list used throughout the program. Being a Vector, its
 * methods are synchronized and its Enumeration tolerates changes made while it is walked.
 * instanceof ArrayList is how a language list is told apart from other values.
 */
public class ArrayList extends Vector {

    public ArrayList() {
        super();
    }

    public ArrayList(int initialCapacity) {
        super(initialCapacity);
    }
}
