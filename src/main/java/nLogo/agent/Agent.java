package nLogo.agent;

/**
 * A turtle, a patch or the observer. Its variables are laid out as the model's name lists say.
 */
public abstract class Agent {
    /**
     * Turtle: who number, -1 once dead. Patch: index in world.patches(). Observer: 0.
     */
    public int id;

    public Object[] variables;

    World world;

    Agent(World world) {
        this.world = world;
    }

    public Object getVariable(int vn) {
        return variables[vn];
    }

    /**
     * Stores the value with its side effects and marks the affected patch dirty.
     */
    public abstract void setVariable(int vn, Object value);

    public Object getObserverVariable(int vn) {
        return world.observer().variables[vn];
    }

    /**
     * The variable of this patch, or of the patch a turtle stands on (patch 0 0 for the observer).
     */
    public Object getPatchVariable(int vn) {
        return getPatchAtOffsets(0, 0).variables[vn];
    }

    /**
     * The patch dx, dy away from this agent's position, wrapped.
     */
    public abstract Patch getPatchAtOffsets(double dx, double dy);
}
