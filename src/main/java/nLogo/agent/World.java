package nLogo.agent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;

import nLogo.compiler.CompilerError;
import nLogo.compiler.Parser;
import nLogo.compiler.TokenVector;
import nLogo.compiler.Tokenizer;
import nLogo.util.ArrayList;
import nLogo.util.Utils;

/**
 * The observer, the turtles and the patches of a torus-shaped world. Patch coordinates run from
 * -screenEdgeX() to screenEdgeX() and from -screenEdgeY() to screenEdgeY().
 */
public class World {
    // the layout of agents made before any model
    private static final Model BUILT_INS = new Model();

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
    private int nextWho = 0;
    private double[][] patchScratch;

    private int screenEdgeX = 10;
    private int screenEdgeY = 10;

    /**
     * The observer, no turtles, and the patches at the default size.
     */
    public World() {
        observer = new Observer(this);
        observers = new AgentSet(Observer.class, 1);
        observers.add(observer);
        turtles = new AgentSet(Turtle.class, 0);
        patches = new AgentSet(Patch.class, 0);
        buildPatches();
    }

    public Model model() { return model; }

    public void model(Model model) { this.model = model; }

    /**
     * The model the agents' variables are laid out for now.
     */
    public void oldModel(Model oldModel) { this.oldModel = oldModel; }

    Model layout() {
        return oldModel != null ? oldModel : BUILT_INS;
    }

    int nextWho() {
        return nextWho++;
    }

    /**
     * Reshapes the agents from oldModel's layout to model()'s, by variable name: values of kept
     * names stay, new variables start at 0. Breed sets of kept breeds stay the same objects;
     * turtles of a vanished breed become plain turtles.
     */
    public void realloc() {
        Model from = layout();
        Model to = model != null ? model : from;
        observer.variables = reshape(observer.variables, from.globals, to.globals);
        Hashtable newBreeds = new Hashtable();
        for (int i = 0; i < to.breeds.size(); i++) {
            String name = (String) to.breeds.elementAt(i);
            AgentSet breed = (AgentSet) breeds.get(name.toUpperCase());
            if (breed == null) {
                breed = new AgentSet(Turtle.class, 0);
                breed.printName(name);
            }
            newBreeds.put(name.toUpperCase(), breed);
        }
        breeds = newBreeds;
        for (int i = 0; i < turtles.max(); i++) {
            Turtle turtle = (Turtle) turtles.agents()[i];
            if (turtle == null)
                continue;
            AgentSet oldBreed = turtle.getBreed();
            AgentSet newBreed = oldBreed == turtles ? turtles
                : (AgentSet) breeds.get(oldBreed.printName().toUpperCase());
            if (newBreed == null)
                newBreed = turtles;
            turtle.variables = reshape(turtle.variables, turtleNames(from, oldBreed),
                                       turtleNames(to, newBreed));
            turtle.variables[Turtle.VAR_BREED] = newBreed;
        }
        for (int i = 0; i < patches.max(); i++) {
            Patch patch = (Patch) patches.agents()[i];
            patch.variables = reshape(patch.variables, from.patchesOwn, to.patchesOwn);
        }
        markAllPatchesDirty();
    }

    private static ArrayList turtleNames(Model m, AgentSet breed) {
        ArrayList names = (ArrayList) m.turtlesOwn.clone();
        ArrayList own = (ArrayList) m.breedsOwn.get(breed.printName().toUpperCase() + "-OWN");
        if (own != null)
            for (int i = 0; i < own.size(); i++)
                names.addElement(own.elementAt(i));
        return names;
    }

    private static Object[] reshape(Object[] values, ArrayList oldNames, ArrayList newNames) {
        Object[] result = new Object[newNames.size()];
        for (int i = 0; i < result.length; i++) {
            int j = oldNames.indexOf(newNames.elementAt(i));
            result[i] = (j >= 0 && j < values.length) ? values[j] : Utils.ZERO;
        }
        return result;
    }

    public Observer observer() { return observer; }

    public AgentSet observers() { return observers; }

    public AgentSet turtles() { return turtles; }

    public AgentSet patches() { return patches; }

    public AgentSet agentClassToAgentSet(Class agentClass) {
        if (agentClass == Turtle.class)
            return turtles;
        if (agentClass == Patch.class)
            return patches;
        return observers;
    }

    /**
     * The breed set of that name, any case ("turtles" gives turtles()), or null.
     */
    public AgentSet getBreed(String name) {
        AgentSet breed = (AgentSet) breeds.get(name.toUpperCase());
        if (breed == null && name.equalsIgnoreCase("turtles"))
            return turtles;
        return breed;
    }

    /**
     * The live turtle with that who number, or null.
     */
    public Turtle getTurtle(Integer who) {
        int i = turtles.indexOf(who.intValue());
        return i < 0 ? null : (Turtle) turtles.agents()[i];
    }

    /**
     * Rounds and wraps; never null.
     */
    public Patch getPatchAt(double x, double y) {
        int px = (int) Math.floor(wrapX(x) + 0.5);
        int py = (int) Math.floor(wrapY(y) + 0.5);
        // wrapping can round up onto the far edge
        if (px > screenEdgeX)
            px = -screenEdgeX;
        if (py > screenEdgeY)
            py = -screenEdgeY;
        return fastGetPatchAt(px, py);
    }

    /**
     * No wrapping: x and y must be in range. Patches are stored by rows from the top.
     */
    public Patch fastGetPatchAt(int x, int y) {
        return (Patch) patches.agents()[(screenEdgeY - y) * (2 * screenEdgeX + 1) + x + screenEdgeX];
    }

    public int screenEdgeX() { return screenEdgeX; }

    public int screenEdgeY() { return screenEdgeY; }

    /**
     * A new size clears the turtles and builds new patches.
     */
    public void screenEdgeX(int screenEdgeX) {
        if (screenEdgeX != this.screenEdgeX) {
            clearTurtles();
            this.screenEdgeX = screenEdgeX;
            buildPatches();
        }
    }

    public void screenEdgeY(int screenEdgeY) {
        if (screenEdgeY != this.screenEdgeY) {
            clearTurtles();
            this.screenEdgeY = screenEdgeY;
            buildPatches();
        }
    }

    // patch ids are slot indices
    private void buildPatches() {
        patches.clear();
        for (int y = screenEdgeY; y >= -screenEdgeY; y--)
            for (int x = -screenEdgeX; x <= screenEdgeX; x++)
                patches.add(new Patch(this, patches.max(), x, y));
        patchScratch = new double[2 * screenEdgeX + 1][2 * screenEdgeY + 1];
    }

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
        return patchScratch;
    }

    public double distance(Agent a, Agent b, boolean wrap) {
        return distance(a, xcor(b), ycor(b), wrap);
    }

    /**
     * With wrap, each axis takes the shorter way round the world.
     */
    public double distance(Agent a, double x, double y, boolean wrap) {
        double dx = Math.abs(x - xcor(a));
        double dy = Math.abs(y - ycor(a));
        if (wrap) {
            int width = 2 * screenEdgeX + 1;
            int height = 2 * screenEdgeY + 1;
            dx = Utils.mod(dx, width);
            dy = Utils.mod(dy, height);
            dx = Math.min(dx, width - dx);
            dy = Math.min(dy, height - dy);
        }
        return Math.sqrt(dx * dx + dy * dy);
    }

    // the observer stands at 0, 0
    private static double xcor(Agent a) {
        if (a instanceof Turtle)
            return ((Turtle) a).xcor();
        return a instanceof Patch ? ((Patch) a).pxcor() : 0.0;
    }

    private static double ycor(Agent a) {
        if (a instanceof Turtle)
            return ((Turtle) a).ycor();
        return a instanceof Patch ? ((Patch) a).pycor() : 0.0;
    }

    public void markPatchDirty(Patch patch) {
        patch.dirty = true;
    }

    public void markAllPatchesDirty() {
        for (int i = 0; i < patches.max(); i++)
            ((Patch) patches.agents()[i]).dirty = true;
    }

    /**
     * The shape numbers changed: every turtle looks its shape up again.
     */
    public void setupBreedShapes() {
        for (int i = 0; i < turtles.max(); i++)
            if (turtles.agents()[i] != null)
                ((Turtle) turtles.agents()[i]).cachedShape(0);
    }

    /**
     * Every turtle dies; the world and breed sets are emptied in place and who numbers start
     * again at 0.
     */
    public void clearTurtles() {
        for (int i = 0; i < turtles.max(); i++)
            if (turtles.agents()[i] != null)
                ((Turtle) turtles.agents()[i]).id(-1);
        turtles.clear();
        for (Enumeration e = breeds.elements(); e.hasMoreElements(); )
            ((AgentSet) e.nextElement()).clear();
        for (int i = 0; i < patches.max(); i++)
            ((Patch) patches.agents()[i]).turtlesHere.removeAllElements();
        nextWho = 0;
        markAllPatchesDirty();
    }

    public void clearPatches() {
        for (int i = 0; i < patches.max(); i++)
            ((Patch) patches.agents()[i]).clear();
    }

    /**
     * Every global but the slider and switch ones back to 0.
     */
    public void clearGlobals() {
        for (int i = layout().interfaceGlobalCount; i < observer.variables.length; i++)
            observer.variables[i] = Utils.ZERO;
    }

    private static int indexOfName(ArrayList names, String name) {
        for (int i = 0; i < names.size(); i++)
            if (name.equalsIgnoreCase((String) names.elementAt(i)))
                return i;
        return -1;
    }

    /**
     * The value of the global of that name, any case, or null.
     */
    public Object getObserverVariableByName(String name) {
        int i = indexOfName(layout().globals, name);
        return (i >= 0 && i < observer.variables.length) ? observer.variables[i] : null;
    }

    /**
     * Unknown names are ignored.
     */
    public void setObserverVariableByName(String name, Object value) {
        int i = indexOfName(layout().globals, name);
        if (i >= 0 && i < observer.variables.length)
            observer.variables[i] = value;
    }

    /**
     * Writes the globals, the turtles and the patches as text that importWorld reads back. Each
     * section starts with its name; turtles and patches have a line of variable names, then one
     * line of values per agent, breed-own values after the named ones. A breed is written as its
     * name.
     */
    public void exportWorld(PrintWriter out) {
        Model m = layout();
        out.println("GLOBALS");
        for (int i = 0; i < observer.variables.length && i < m.globals.size(); i++)
            out.println(Dump.logoObject(m.globals.elementAt(i), true) + " "
                        + exportValue(observer.variables[i]));
        out.println("TURTLES");
        out.println(exportNames(m.turtlesOwn));
        for (int i = 0; i < turtles.max(); i++)
            if (turtles.agents()[i] != null)
                out.println(exportValues(turtles.agents()[i]));
        out.println("PATCHES");
        out.println(exportNames(m.patchesOwn));
        for (int i = 0; i < patches.max(); i++)
            out.println(exportValues(patches.agents()[i]));
        out.flush();
    }

    private static String exportNames(ArrayList names) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < names.size(); i++)
            buf.append(i == 0 ? "" : " ").append(Dump.logoObject(names.elementAt(i), true));
        return buf.toString();
    }

    private static String exportValues(Agent agent) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < agent.variables.length; i++) {
            Object v = agent.variables[i];
            if (agent instanceof Turtle && i == Turtle.VAR_BREED)
                v = ((AgentSet) v).printName();
            buf.append(i == 0 ? "" : " ").append(exportValue(v));
        }
        return buf.toString();
    }

    // a missing label is written as the empty string so that every value takes a word
    private static String exportValue(Object v) {
        return Dump.logoObject(v instanceof NullLabel ? "" : v, true);
    }

    /**
     * Replaces the turtles, the patch variables and the globals with those of text written by
     * exportWorld. Variables are matched by name; globals, variables and breeds this model does
     * not have are skipped, and so are patches outside the world.
     */
    public void importWorld(Reader reader) throws IOException, CompilerError {
        BufferedReader in = new BufferedReader(reader);
        Hashtable sections = new Hashtable();
        ArrayList lines = null;
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.equals("GLOBALS") || line.equals("TURTLES") || line.equals("PATCHES"))
                sections.put(line, lines = new ArrayList());
            else if (line.length() > 0 && lines != null)
                lines.addElement(line);
        }
        clearTurtles();
        clearPatches();
        Model m = layout();
        lines = section(sections, "GLOBALS");
        for (int i = 0; i < lines.size(); i++) {
            ArrayList pair = values((String) lines.elementAt(i));
            if (pair.size() == 2 && pair.elementAt(0) instanceof String)
                setObserverVariableByName((String) pair.elementAt(0), pair.elementAt(1));
        }
        lines = section(sections, "TURTLES");
        if (lines.size() > 0) {
            ArrayList names = values((String) lines.elementAt(0));
            int breedColumn = names.indexOf("BREED");
            // first every turtle with its who and breed, so that references to turtles resolve
            int lastWho = -1;
            for (int i = 1; i < lines.size(); i++) {
                ArrayList values = values((String) lines.elementAt(i));
                AgentSet breed = getBreed(String.valueOf(values.elementAt(breedColumn)));
                nextWho = ((Integer) values.elementAt(0)).intValue();
                lastWho = Math.max(lastWho, nextWho);
                new Turtle(this, breed, Utils.ZERO, Utils.ZERO);
            }
            nextWho = lastWho + 1;
            for (int i = 1; i < lines.size(); i++) {
                ArrayList values = values((String) lines.elementAt(i));
                Turtle turtle = getTurtle((Integer) values.elementAt(0));
                for (int j = 0; j < values.size(); j++) {
                    int vn = j < names.size()
                        ? m.turtlesOwn.indexOf(names.elementAt(j))
                        : m.turtlesOwn.size() + j - names.size();
                    if (vn > Turtle.VAR_WHO && vn != Turtle.VAR_BREED && vn < turtle.variables.length)
                        turtle.setVariable(vn, importValue(vn == Turtle.VAR_LABEL, values.elementAt(j)));
                }
            }
        }
        lines = section(sections, "PATCHES");
        if (lines.size() > 0) {
            ArrayList names = values((String) lines.elementAt(0));
            for (int i = 1; i < lines.size(); i++) {
                ArrayList values = values((String) lines.elementAt(i));
                int x = ((Integer) values.elementAt(0)).intValue();
                int y = ((Integer) values.elementAt(1)).intValue();
                if (Math.abs(x) > screenEdgeX || Math.abs(y) > screenEdgeY)
                    continue;
                Patch patch = fastGetPatchAt(x, y);
                for (int j = 2; j < values.size() && j < names.size(); j++) {
                    int vn = m.patchesOwn.indexOf(names.elementAt(j));
                    if (vn > Patch.VAR_PYCOR)
                        patch.setVariable(vn, importValue(vn == Patch.VAR_PLABEL, values.elementAt(j)));
                }
            }
        }
        markAllPatchesDirty();
    }

    private static ArrayList section(Hashtable sections, String name) {
        ArrayList lines = (ArrayList) sections.get(name);
        return lines == null ? new ArrayList() : lines;
    }

    private static Object importValue(boolean label, Object value) {
        return label && "".equals(value) ? NullLabel.theNullLabel : value;
    }

    // the values of one line, read by the compiler's importing path
    private ArrayList values(String line) throws CompilerError {
        TokenVector v = Tokenizer.tokenizeConstants(line);
        ArrayList values = new ArrayList();
        while (v.lookAhead().getType() != 2)
            values.addElement(Parser.getConstantValue(v, true, this));
        return values;
    }
}
