package nLogo.agent;

import nLogo.util.MemoryManagedObject;

/**
 * A set of agents of one class, kept in an array with null holes: number() counts the non-null
 * slots below max().
 */
public class AgentSet implements MemoryManagedObject {
    private final Class type;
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
     * temporary marks a result set made by a primitive; such a set is kept like any other.
     */
    public AgentSet(Class type, int capacity, boolean temporary) {
        this.type = type;
        agents = new Agent[Math.max(capacity, 0)];
    }

    /**
     * Appends at max(); a null agent takes no slot. A full array that is at least half holes is
     * packed (order kept) instead of grown.
     */
    public void add(Agent agent) {
        if (agent == null)
            return;
        if (max == agents.length) {
            if (number <= max / 2 && max > 0)
                pack();
            else {
                Agent[] bigger = new Agent[Math.max(4, 2 * agents.length)];
                System.arraycopy(agents, 0, bigger, 0, max);
                agents = bigger;
            }
        }
        agents[max++] = agent;
        number++;
    }

    private void pack() {
        int j = 0;
        for (int i = 0; i < max; i++)
            if (agents[i] != null)
                agents[j++] = agents[i];
        for (int i = j; i < max; i++)
            agents[i] = null;
        max = j;
    }

    /**
     * Empties the slot of the agent with this id; nothing if there is none.
     */
    public void remove(int id) {
        int i = indexOf(id);
        if (i >= 0) {
            agents[i] = null;
            number--;
            if (i == max - 1)
                max--;
        }
    }

    /**
     * The slot of the live agent with this id, or -1.
     */
    public int indexOf(int id) {
        if (id == -1)
            return -1;
        for (int i = 0; i < max; i++)
            if (agents[i] != null && agents[i].id == id)
                return i;
        return -1;
    }

    /**
     * The live backing array.
     */
    public Agent[] agents() { return agents; }

    public int max() { return max; }

    public int number() { return number; }

    public Class type() { return type; }

    /**
     * A breed's name, as the world gave it; otherwise one from the type.
     */
    public String printName() {
        if (printName != null)
            return printName;
        if (type == Turtle.class)
            return "turtles";
        if (type == Patch.class)
            return "patches";
        if (type == Observer.class)
            return "observer";
        return "agents";
    }

    void printName(String printName) { this.printName = printName; }

    void clear() {
        for (int i = 0; i < max; i++)
            agents[i] = null;
        max = 0;
        number = 0;
    }

    // Sets are reclaimed by the garbage collector; none is ever emptied here, since world, breed
    // and constant sets stay in use.
    public void cleanup() { }

    public void manageMemory() { }

    public void removeReference() { }
}
