package nLogo.agent;

import nLogo.util.ArrayList;

/**
 * A turtle. Its first 11 variables are the built-ins of Model.turtlesOwn, then its turtles-own
 * and breed-own variables.
 */
public final class Turtle extends Agent {
    static final int VAR_WHO = 0;
    static final int VAR_COLOR = 1;
    static final int VAR_HEADING = 2;
    static final int VAR_XCOR = 3;
    static final int VAR_YCOR = 4;
    static final int VAR_SHAPE = 5;
    static final int VAR_HIDDEN = 6;
    static final int VAR_LABEL = 7;
    static final int VAR_LABELCOLOR = 8;
    static final int VAR_BREED = 9;
    static final int VAR_PENDOWN = 10;

    /**
     * The permanent sets this turtle is in besides its breed; world.turtles() at least.
     */
    public ArrayList agentsets = new ArrayList();

    public java.awt.Color colorRounded;

    // shape number looked up by TurtleDrawer; 0 means not cached
    private int cachedShape = 0;

    /**
     * A null breed makes a plain turtle. The new turtle gets the next who number, stands on the
     * patch at xcor, ycor and joins world.turtles() and its breed.
     */
    public Turtle(World world, AgentSet breed, Number xcor, Number ycor) {
        super(world);
        throw new UnsupportedOperationException("skeleton");
    }

    public void id(int id) {
        this.id = id;
        variables[VAR_WHO] = new Integer(id);
    }

    public double xcor() {
        return ((Number) variables[VAR_XCOR]).doubleValue();
    }

    public double ycor() {
        return ((Number) variables[VAR_YCOR]).doubleValue();
    }

    public double heading() {
        return ((Number) variables[VAR_HEADING]).doubleValue();
    }

    public void heading(double heading) {
        throw new UnsupportedOperationException("skeleton");
    }

    public void color(double color) {
        throw new UnsupportedOperationException("skeleton");
    }

    public String shape() {
        return (String) variables[VAR_SHAPE];
    }

    public int cachedShape() { return cachedShape; }

    public void cachedShape(int cachedShape) { this.cachedShape = cachedShape; }

    /**
     * Moves d along the heading, wrapping, and updates the patches' turtle lists.
     */
    public void jump(double d) {
        throw new UnsupportedOperationException("skeleton");
    }

    public Patch getPatchHere() {
        return world.getPatchAt(xcor(), ycor());
    }

    public AgentSet getBreed() {
        return (AgentSet) variables[VAR_BREED];
    }

    public Object getBreedVariable(String name) {
        throw new UnsupportedOperationException("skeleton");
    }

    public void setBreedVariable(String name, Object value) {
        throw new UnsupportedOperationException("skeleton");
    }

    public void setVariable(int vn, Object value) {
        throw new UnsupportedOperationException("skeleton");
    }

    public Object getPatchVariable(int vn) {
        return getPatchHere().variables[vn];
    }

    public void setPatchVariable(int vn, Object value) {
        getPatchHere().setVariable(vn, value);
    }

    public Patch getPatchAtOffsets(double dx, double dy) {
        return world.getPatchAt(xcor() + dx, ycor() + dy);
    }

    public String toString() {
        return "turtle " + id;
    }
}
