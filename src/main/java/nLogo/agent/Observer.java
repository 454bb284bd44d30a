package nLogo.agent;

/**
 * The observer. Its variables are the globals.
 */
public final class Observer extends Agent {
    Observer(World world) {
        super(world);
        id = 0;
        variables = new Object[0];
    }

    public void setVariable(int vn, Object value) {
        variables[vn] = value;
    }

    /**
     * The observer stands at 0, 0.
     */
    public Patch getPatchAtOffsets(double dx, double dy) {
        return world.getPatchAt(dx, dy);
    }

    public String toString() {
        return "observer";
    }
}
