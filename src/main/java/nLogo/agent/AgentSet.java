package nLogo.agent;

import nLogo.util.MemoryManagedObject;

/**
 * A set of agents of one class, kept in an array with null holes: number() counts the non-null
 * slots below max().
 */
public class AgentSet implements MemoryManagedObject {
    private final Class type;
    private final boolean temporary;
    private Agent[] agents;
    private int max = 0;
    private int number = 0;
    private String printName = null;

    /**
     * A capacity of 0 or less gives an empty array that grows on add.
     */
    public AgentSet(Class type, int capacity) {
        this(type, capacity, false);
    }

    /**
     * temporary marks a result set made by a primitive.
     */
    public AgentSet(Class type, int capacity, boolean temporary) {
        this.type = type;
        this.temporary = temporary;
        agents = new Agent[Math.max(capacity, 0)];
    }

    /**
     * Appends at max(); a null agent takes no slot.
     */
    public void add(Agent agent) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * Empties the slot of the agent with this id; nothing if there is none.
     */
    public void remove(int id) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * The slot of the live agent with this id, or -1.
     */
    public int indexOf(int id) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * The live backing array.
     */
    public Agent[] agents() { return agents; }

    public int max() { return max; }

    public int number() { return number; }

    public Agent firstOne() {
        throw new UnsupportedOperationException("skeleton");
    }

    public Class type() { return type; }

    public String printName() {
        throw new UnsupportedOperationException("skeleton");
    }

    void printName(String printName) { this.printName = printName; }

    void clear() {
        throw new UnsupportedOperationException("skeleton");
    }

    // Sets are reclaimed by the garbage collector; none is ever emptied here, since world, breed
    // and constant sets stay in use.
    public void cleanup() { }

    public void manageMemory() { }

    public void removeReference() { }
}
