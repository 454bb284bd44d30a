package nLogo.agent;

import java.io.PrintWriter;
import java.util.Hashtable;

import nLogo.util.Utils;

/**
 * The observer, the turtles and the patches of a torus-shaped world. Patch coordinates run from
 * -screenEdgeX() to screenEdgeX() and from -screenEdgeY() to screenEdgeY().
 */
public class World {
    /**
     * True while a parameter sweep runs.
     */
    public boolean comparisonMode = false;

    private Model model = null;
    private Model oldModel = null;

    private Observer observer;
    private AgentSet observers;
    private AgentSet turtles;
    private AgentSet patches;
    // upper-case breed name -> breed AgentSet
    private Hashtable breeds = new Hashtable();

    private int screenEdgeX = 10;
    private int screenEdgeY = 10;

    /**
     * The observer, no turtles, and the patches at the default size.
     */
    public World() {
        throw new UnsupportedOperationException("skeleton");
    }

    public Model model() { return model; }

    public void model(Model model) { this.model = model; }

    /**
     * The model the agents' variables are laid out for now.
     */
    public void oldModel(Model oldModel) { this.oldModel = oldModel; }

    /**
     * Reshapes the agents from oldModel's layout to model()'s, by variable name, and rebuilds the
     * patches if the size changed.
     */
    public void realloc() {
        throw new UnsupportedOperationException("skeleton");
    }

    public Observer observer() { return observer; }

    public AgentSet observers() { return observers; }

    public AgentSet turtles() { return turtles; }

    public AgentSet patches() { return patches; }

    public AgentSet agentClassToAgentSet(Class agentClass) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * The breed set of that name, any case, or null.
     */
    public AgentSet getBreed(String name) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * The live turtle with that who number, or null.
     */
    public Turtle getTurtle(Integer who) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * Rounds and wraps; never null.
     */
    public Patch getPatchAt(double x, double y) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * No wrapping: x and y must be in range.
     */
    public Patch fastGetPatchAt(int x, int y) {
        throw new UnsupportedOperationException("skeleton");
    }

    public int screenEdgeX() { return screenEdgeX; }

    public int screenEdgeY() { return screenEdgeY; }

    /**
     * Records the new size; realloc() rebuilds the patches.
     */
    public void screenEdgeX(int screenEdgeX) { this.screenEdgeX = screenEdgeX; }

    public void screenEdgeY(int screenEdgeY) { this.screenEdgeY = screenEdgeY; }

    /**
     * x wrapped into [-screenEdgeX()-0.5, screenEdgeX()+0.5).
     */
    public double wrapX(double x) {
        return Utils.mod(x + screenEdgeX + 0.5, 2 * screenEdgeX + 1) - screenEdgeX - 0.5;
    }

    public double wrapY(double y) {
        return Utils.mod(y + screenEdgeY + 0.5, 2 * screenEdgeY + 1) - screenEdgeY - 0.5;
    }

    /**
     * A reusable array of the world's size, indexed [x][y] from 0.
     */
    public double[][] getPatchScratch() {
        throw new UnsupportedOperationException("skeleton");
    }

    public double distance(Agent a, Agent b, boolean wrap) {
        throw new UnsupportedOperationException("skeleton");
    }

    public double distance(Agent a, double x, double y, boolean wrap) {
        throw new UnsupportedOperationException("skeleton");
    }

    public void markPatchDirty(Patch patch) {
        patch.dirty = true;
    }

    public void markAllPatchesDirty() {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * The shape numbers changed: every turtle looks its shape up again.
     */
    public void setupBreedShapes() {
        throw new UnsupportedOperationException("skeleton");
    }

    public void clearTurtles() {
        throw new UnsupportedOperationException("skeleton");
    }

    public void clearPatches() {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * Every global but the slider and switch ones back to 0.
     */
    public void clearGlobals() {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * The value of the global of that name, any case, or null.
     */
    public Object getObserverVariableByName(String name) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * Unknown names are ignored.
     */
    public void setObserverVariableByName(String name, Object value) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * Writes the globals, the turtles and the patches as text that Import World reads back.
     */
    public void exportWorld(PrintWriter out) {
        throw new UnsupportedOperationException("skeleton");
    }
}
