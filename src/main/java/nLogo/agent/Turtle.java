/*
 * Holds one turtle's state in the inherited variables array, indexed by the constants below, and
 * keeps everything derived from it in step. The constructor places the turtle in world.turtles(),
 * its breed and its patch's turtlesHere list. Writes pass through setVariable, which hands colour,
 * heading and position to methods that refresh colorRounded, move the turtle between patch lists
 * and mark patches dirty. A breed change moves the turtle between breed sets and reallocates the
 * array: the built-ins are copied and the breed-own slots are reset to zero. Positions are always
 * wrapped through the world, so getPatchHere() is recomputed from the coordinates on each call.
 */
package nLogo.agent;

import nLogo.nvm.LogoException;
import nLogo.util.ArrayList;
import nLogo.util.Utils;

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
        // A null breed is replaced before nextWho() or breedOwn() runs, so the rest of the
        // constructor always has a real set.
        if (breed == null)
            breed = world.turtles();
        id = world.nextWho();
        // Each slot is zero first; only the built-in slots are overwritten below, so any
        // turtles-own or breed-own variable starts at 0.
        variables = new Object[world.layout().turtlesOwn.size() + breedOwn(breed).size()];
        for (int i = 0; i < variables.length; i++)
            variables[i] = Utils.ZERO;
        variables[VAR_WHO] = Utils.reuseInteger(id);
        variables[VAR_COLOR] = Utils.ZERO_DOUBLE;
        variables[VAR_HEADING] = Utils.ZERO_DOUBLE;
        variables[VAR_XCOR] = new Double(world.wrapX(xcor.doubleValue()));
        variables[VAR_YCOR] = new Double(world.wrapY(ycor.doubleValue()));
        variables[VAR_SHAPE] = "default";
        variables[VAR_HIDDEN] = Boolean.FALSE;
        variables[VAR_LABEL] = NullLabel.theNullLabel;
        variables[VAR_LABELCOLOR] = Utils.WHITE;
        variables[VAR_BREED] = breed;
        variables[VAR_PENDOWN] = Boolean.FALSE;
        colorRounded = Color.getColor(0.0);
        // The turtle is added to its patch's turtlesHere list last, after its wrapped coordinates
        // are stored, because getPatchHere() reads those coordinates.
        world.turtles().add(this);
        if (breed != world.turtles())
            breed.add(this);
        agentsets.addElement(world.turtles());
        getPatchHere().turtlesHere.addElement(this);
    }

    /**
     * The own names of a breed in the world's layout; none for plain turtles.
     */
    ArrayList breedOwn(AgentSet breed) {
        ArrayList names = null;
        if (breed != world.turtles())
            names = (ArrayList) world.layout().breedsOwn.get(breed.printName().toUpperCase() + "-OWN");
        return names == null ? new ArrayList() : names;
    }

    /**
     * Keeps the id field and the WHO variable equal; clearTurtles() passes -1 here to mark the
     * turtle dead.
     */
    public void id(int id) {
        this.id = id;
        variables[VAR_WHO] = Utils.reuseInteger(id);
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

    /**
     * Stored in [0, 360).
     */
    public void heading(double heading) {
        variables[VAR_HEADING] = new Double(Utils.mod(heading, 360.0));
        world.markPatchDirty(getPatchHere());
    }

    public void color(double color) {
        variables[VAR_COLOR] = new Double(color);
        colorRounded = Color.getColor(color);
        world.markPatchDirty(getPatchHere());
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
        // Heading 0 points up the y axis and 90 points along +x. For example, heading 90 with d 1
        // gives sin 1 and cos about 0, so xcor grows by 1.
        double h = Math.toRadians(heading());
        moveTo(xcor() + d * Math.sin(h), ycor() + d * Math.cos(h));
    }

    private void moveTo(double x, double y) {
        // The old patch must be read before the coordinates are overwritten. The old patch is
        // always marked dirty because the turtle has left it or been redrawn on it.
        Patch oldPatch = getPatchHere();
        variables[VAR_XCOR] = new Double(world.wrapX(x));
        variables[VAR_YCOR] = new Double(world.wrapY(y));
        Patch newPatch = getPatchHere();
        if (newPatch != oldPatch) {
            oldPatch.turtlesHere.removeElement(this);
            newPatch.turtlesHere.addElement(this);
            world.markPatchDirty(newPatch);
        }
        world.markPatchDirty(oldPatch);
    }

    public Patch getPatchHere() {
        return world.getPatchAt(xcor(), ycor());
    }

    public AgentSet getBreed() {
        return (AgentSet) variables[VAR_BREED];
    }

    private int breedVariableIndex(String name) {
        // Breed-own variables sit after all turtlesOwn slots. For example, with 11 built-ins and a
        // breed owning [ENERGY], ENERGY is at index 11.
        int j = breedOwn(getBreed()).indexOf(name.toUpperCase());
        if (j < 0)
            throw new LogoException(getBreed().printName() + " breed does not own variable " + name);
        return world.layout().turtlesOwn.size() + j;
    }

    public Object getBreedVariable(String name) {
        return variables[breedVariableIndex(name)];
    }

    public void setBreedVariable(String name, Object value) {
        variables[breedVariableIndex(name)] = value;
    }

    /**
     * COLOR, HEADING, XCOR and YCOR take numbers, SHAPE a string and BREED a breed set (or
     * world.turtles()); each keeps what depends on it in step.
     */
    public void setVariable(int vn, Object value) {
        // COLOR, HEADING, XCOR and YCOR return early because their helpers store the value
        // themselves. SHAPE, BREED and all other variables fall through to the store below.
        switch (vn) {
            case VAR_COLOR:
                color(number(vn, value));
                return;
            case VAR_HEADING:
                heading(number(vn, value));
                return;
            case VAR_XCOR:
                moveTo(number(vn, value), ycor());
                return;
            case VAR_YCOR:
                moveTo(xcor(), number(vn, value));
                return;
            case VAR_SHAPE:
                if (!(value instanceof String))
                    throw cantSet(vn, value);
                // Resetting cachedShape makes the drawer look the new shape up again.
                cachedShape = 0;
                break;
            case VAR_BREED:
                // breed() reads the old breed from the BREED slot, so the new value may only be
                // stored after it returns; storing first would make the two breeds look equal. The
                // store then goes into the array that breed() just reallocated.
                breed(value);
                break;
        }
        variables[vn] = value;
        world.markPatchDirty(getPatchHere());
    }

    private double number(int vn, Object value) {
        if (!(value instanceof Number))
            throw cantSet(vn, value);
        return ((Number) value).doubleValue();
    }

    private LogoException cantSet(int vn, Object value) {
        return new LogoException("can't set " + world.layout().turtlesOwn.elementAt(vn)
                + " to " + Dump.logoObject(value, true));
    }

    // leaves the old breed set for the new one and lays the breed variables out again
    private void breed(Object value) {
        // The value is accepted only if it is world.turtles() or the very set the world has under
        // that set's printName().
        if (!(value instanceof AgentSet)
            || (value != world.turtles()
                && world.getBreed(((AgentSet) value).printName()) != value))
            throw cantSet(VAR_BREED, value);
        AgentSet newBreed = (AgentSet) value;
        AgentSet oldBreed = getBreed();
        if (newBreed == oldBreed)
            return;
        if (oldBreed != world.turtles())
            oldBreed.remove(id);
        if (newBreed != world.turtles())
            newBreed.add(this);
        Object[] vars = new Object[world.layout().turtlesOwn.size() + breedOwn(newBreed).size()];
        // Only the built-in and turtles-own slots are copied, since the old breed-own slots mean
        // nothing under the new breed.
        System.arraycopy(variables, 0, vars, 0, world.layout().turtlesOwn.size());
        for (int i = world.layout().turtlesOwn.size(); i < vars.length; i++)
            vars[i] = Utils.ZERO;
        variables = vars;
    }

    public Patch getPatchAtOffsets(double dx, double dy) {
        return world.getPatchAt(xcor() + dx, ycor() + dy);
    }

    public String toString() {
        return "turtle " + id;
    }
}
