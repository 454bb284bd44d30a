/*
 * Drives the world through real procedures: each test loads source into the LogoEngine, runs
 * commands as the observer, an agent or an agentset, then inspects World state directly. It covers
 * breed bookkeeping and slot packing, wrapping of coordinates and distances, diffusion, turtle
 * variable side effects, reallocation after recompiling, clear-all and an export/import round
 * trip. Every test calls nle.load first, because that call compiles the model the later commands
 * run in.
 */
package nLogo.agent;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

import nLogo.nvm.Evaluator;
import nLogo.nvm.LogoEngine;
import nLogo.util.ArrayList;

/**
 * The world as code sees it: procedures compiled into the world's model (LogoEngine, the language
 * tests' engine), commands and reporters run through the Evaluator and the job manager.
 */
public class WorldTest {
    private final LogoEngine nle = new LogoEngine();
    private final World world = nle.world;
    private final Evaluator evaluator = new Evaluator(nle);

    /**
     * Runs the source as observer commands and fails on any runtime error the engine recorded.
     */
    private void run(String source) {
        nle.run(source);
        assertNull(nle.error);
    }

    /**
     * Compiles and runs the source for one agent. Compile errors are checked with the source as
     * the failure message, then runtime errors.
     */
    private void run(String source, Agent agent) {
        evaluator.evaluateCommands(source, agent, true);
        assertEquals(source, 0, evaluator.errorBox.getErrorCount());
        assertNull(nle.error);
    }

    /**
     * For an agentset, only runtime errors are checked; the error box is not read.
     */
    private void run(String source, AgentSet agents) {
        evaluator.evaluateCommands(source, agents, true);
        assertNull(nle.error);
    }

    /**
     * Reports count of the given agentset expression through the engine, seen from the given
     * agent.
     */
    private int count(String source, Agent agent) {
        return (int) nle.number("count " + source, agent);
    }

    /**
     * Variables are found by the position of their name in the model's own-list, and those names
     * are upper case, as in "HEAT".
     */
    private Object var(Agent agent, ArrayList names, String name) {
        return agent.getVariable(names.indexOf(name));
    }

    /**
     * Counts the non-null slots among the first max() entries; this must equal number(), so a dead
     * agent's slot has to be emptied, not left holding it.
     */
    private static void assertFilledSlots(AgentSet set) {
        int filled = 0;
        for (int i = 0; i < set.max(); i++)
            if (set.agents()[i] != null)
                filled++;
        assertEquals(set.number(), filled);
    }

    @Test
    public void turtlesOfABreedAreCreatedCountedAndDie() {
        nle.load("breeds [wolves sheep]");
        run("create-wolves 3 create-sheep 2 create-turtles 1");
        AgentSet wolves = world.getBreed("wolves");
        assertEquals(3, wolves.number());
        // 3 wolves + 2 sheep + 1 plain turtle = 6, and all six start on patch 0 0.
        assertEquals(6, count("turtles", world.observer()));
        Turtle wolf = (Turtle) wolves.agents()[0];
        assertEquals(Color.getColor(5), wolf.colorRounded);
        assertEquals(6, world.getPatchAt(0, 0).turtlesHere.size());

        // Dying sets the id to -1 and removes the turtle from its breed, from turtles and from its
        // patch.
        run("die", wolf);
        assertEquals(-1, wolf.id);
        assertEquals(2, wolves.number());
        assertEquals(5, count("turtles", world.observer()));
        assertFalse(world.getPatchAt(0, 0).turtlesHere.contains(wolf));
        assertFilledSlots(wolves);
        assertFilledSlots(world.turtles());
        // a full array that is half holes is packed instead of grown
        run("create-sheep 58");
        run("die", world.getBreed("sheep"));
        run("create-turtles 3");
        // 5 turtles are left after the first death. Adding 58 sheep gives 63, and killing all 60
        // sheep leaves 3. With 3 new turtles, number and max are both 6, so the array was packed,
        // not grown.
        assertEquals(6, world.turtles().number());
        assertEquals(6, world.turtles().max());
        assertFilledSlots(world.turtles());
    }

    @Test
    public void breedsHereAndAtAndPatchAtWrap() {
        nle.load("breeds [wolves sheep]");
        // Edges 5 and 3 make a world 11 patches wide (-5..5) and 7 tall (-3..3).
        world.screenEdgeX(5);
        world.screenEdgeY(3);
        run("create-wolves 2 create-sheep 1");
        Turtle sheep = (Turtle) world.getBreed("sheep").agents()[0];
        Turtle wolf = (Turtle) world.getBreed("wolves").agents()[0];
        run("bk 4", sheep);
        // The sheep ends at y 3, which is -4 wrapped in a 7-row world, and it moves from patch 0
        // 0's list to patch 0 3's.
        assertEquals(3.0, sheep.ycor(), 0);
        assertTrue(world.getPatchAt(0, 3).turtlesHere.contains(sheep));
        assertFalse(world.getPatchAt(0, 0).turtlesHere.contains(sheep));

        assertEquals(2, count("wolves-here", wolf));
        assertEquals(0, count("sheep-here", wolf));
        // From the observer at 0 0, y -4 wraps to 3, so the moved sheep is found there.
        assertEquals(1, count("sheep-at 0 -4", world.observer()));
        assertEquals(1, count("sheep-at 0 3", wolf));
        // 6 wraps to -5 across 11 columns and -4 wraps to 3. From the sheep at 0 3, one step up
        // reaches 4, which wraps to -3.
        assertSame(world.getPatchAt(-5, 3), nle.report("patch-at 6 -4", world.observer()));
        assertSame(world.getPatchAt(0, -3), nle.report("patch-at 0 1", sheep));
    }

    @Test
    public void distanceWithAndWithoutWrap() {
        nle.load("");
        world.screenEdgeX(5);
        world.screenEdgeY(3);
        Patch west = world.getPatchAt(-5, 0);
        // Wrapped, -5 and 5 are neighbours 1 apart; without wrap they are 10 apart.
        assertEquals(1.0, nle.number("distance patch 5 0", west), 1e-12);
        assertEquals(10.0, nle.number("distance-nowrap patch 5 0", west), 1e-12);
        Patch corner = world.getPatchAt(-5, -3);
        // Wrapped, the corners differ by 1 in x and 1 in y, giving sqrt 2; without wrap the gaps
        // are 10 and 6, giving sqrt 136.
        assertEquals(Math.sqrt(2), nle.number("distancexy 5 3", corner), 1e-12);
        assertEquals(Math.sqrt(136), nle.number("distancexy-nowrap 5 3", corner), 1e-12);
    }

    private double heat(int x, int y) {
        return ((Number) var(world.getPatchAt(x, y), world.model().patchesOwn, "HEAT")).doubleValue();
    }

    /**
     * Sums all 7 × 3 = 21 patches of the world set up in the test below.
     */
    private double totalHeat() {
        double sum = 0;
        for (int x = -3; x <= 3; x++)
            for (int y = -1; y <= 1; y++)
                sum += heat(x, y);
        return sum;
    }

    @Test
    public void diffuseOnAWorldThatIsNotSquare() {
        nle.load("patches-own [heat]");
        world.screenEdgeX(3);
        world.screenEdgeY(1);
        // With edges 3 and 1 the world is 7 × 3, so the eight neighbours of 3 0 wrap to x -3 but
        // stay distinct.
        run("set heat 9", world.getPatchAt(3, 0));
        run("diffuse heat 1");
        // At rate 1 the patch keeps nothing and each of its 8 neighbours gets 9 / 8 = 1.125, so
        // the total of 9 is kept.
        assertEquals(0, heat(3, 0), 0);
        assertEquals(1.125, heat(-3, 1), 0);
        assertEquals(1.125, heat(2, -1), 0);
        assertEquals(0, heat(0, 0), 0);
        assertEquals(9, totalHeat(), 1e-12);

        world.clearPatches();
        run("set heat 8", world.getPatchAt(3, 0));
        // diffuse4 shares 8 among four neighbours only, 2 each; diagonal patches get nothing.
        run("diffuse4 heat 1");
        assertEquals(2, heat(-3, 0), 0);
        assertEquals(2, heat(2, 0), 0);
        assertEquals(2, heat(3, 1), 0);
        assertEquals(0, heat(3, 0), 0);
        assertEquals(8, totalHeat(), 1e-12);
    }

    @Test
    public void settingTurtleVariablesKeepsTheTurtleInStep() {
        nle.load("");
        run("create-turtles 1");
        Turtle t = (Turtle) world.turtles().agents()[0];
        // cachedShape is set to a nonzero value so that the later assertion can show that setting
        // the shape resets it.
        t.cachedShape(3);
        run("set xcor 11 set heading -90 set color 25 set shape \"arrow\"", t);
        // Given the 21-patch-wide default world (edge 10), xcor 11 wraps to -10 and the turtle
        // moves to that patch's list. A heading of -90 is stored as 270.
        assertEquals(-10.0, t.xcor(), 0);
        assertTrue(world.getPatchAt(-10, 0).turtlesHere.contains(t));
        assertEquals(270.0, t.heading(), 0);
        assertEquals(Color.getColor(25), t.colorRounded);
        assertEquals(0, t.cachedShape());
        run("set pcolor 45", world.getPatchAt(2, 2));
        // Setting a color variable also updates its rounded color field.
        assertEquals(Color.getColor(45), world.getPatchAt(2, 2).pcColorRounded);
    }

    @Test
    public void reallocKeepsValuesByName() {
        nle.load("globals [g] breeds [wolves sheep] turtles-own [energy] wolves-own [fangs]");
        run("set g 5 create-wolves 1 create-sheep 1");
        AgentSet sheep = world.getBreed("sheep");
        Turtle wolf = (Turtle) world.getBreed("wolves").agents()[0];
        run("set energy 7 set fangs 2", wolf);

        // Recompiling with other declarations keeps values whose names survive: g and energy keep
        // theirs, while the new h and age start at 0.
        nle.load("globals [h g] breeds [sheep] turtles-own [age energy]");
        ArrayList turtlesOwn = world.model().turtlesOwn;
        assertEquals(5, world.getObserverVariableByName("g"));
        assertEquals(0, world.getObserverVariableByName("h"));
        assertEquals(7, var(wolf, turtlesOwn, "ENERGY"));
        assertEquals(0, var(wolf, turtlesOwn, "AGE"));
        // With the wolves breed gone, the wolf falls back to turtles. Its variable array is
        // resized to the new turtles-own list, and the surviving sheep breed keeps the same
        // agentset object.
        assertSame(world.turtles(), wolf.getBreed());
        assertEquals(turtlesOwn.size(), wolf.variables.length);
        assertSame(sheep, world.getBreed("sheep"));
        assertNull(world.getBreed("wolves"));
    }

    @Test
    public void clearAllKeepsSliderGlobals() {
        // The second argument to load names a global that clear-all leaves alone, as the
        // assertions after ca show.
        nle.load("globals [g]", "SPEED");
        run("set speed 3 set g 4 create-turtles 2");
        Patch p = world.getPatchAt(1, 1);
        run("set pcolor 15", p);
        run("ca");
        assertEquals(3, world.getObserverVariableByName("speed"));
        assertEquals(0, world.getObserverVariableByName("g"));
        assertEquals(0, world.turtles().number());
        assertEquals(0, p.getVariable(2));
        assertEquals(Color.getColor(0), p.pcColorRounded);
        run("create-turtles 1");
        // After ca, who numbers start again at 0.
        assertEquals(0, world.turtles().agents()[0].id);
    }

    /**
     * Captures exportWorld's output as a string, so two exports can be compared exactly.
     */
    private String export() {
        StringWriter out = new StringWriter();
        world.exportWorld(new PrintWriter(out));
        return out.toString();
    }

    @Test
    public void importReadsBackTheExportedWorld() throws Exception {
        nle.load("globals [g] breeds [wolves] patches-own [heat] wolves-own [prey]");
        run("create-wolves 2 create-turtles 1 set g [1 \"a b\" true]");
        Turtle wolf = (Turtle) world.getTurtle(Integer.valueOf(0));
        run("set prey turtle 2 set label \"hi\" bk 0.5", wolf);
        run("set heat 2.5 set plabel \"x\"", world.getPatchAt(1, -2));
        // The export holds a list global with a quoted string, a breed variable that points to a
        // turtle, labels and a turtle moved off its starting point.
        String text = export();

        run("ca");
        world.importWorld(new StringReader(text));
        // Importing into a cleared world and exporting again must reproduce the text exactly.
        assertEquals(text, export());
        wolf = world.getTurtle(Integer.valueOf(0));
        // The prey variable is linked back to the imported turtle 2 itself, not to a copy.
        assertSame(world.getTurtle(Integer.valueOf(2)), wolf.getBreedVariable("prey"));
        assertEquals(2, world.getBreed("wolves").number());
        // Moved back by 0.5, the wolf is still on patch 0 0.
        assertTrue(world.getPatchAt(0, 0).turtlesHere.contains(wolf));
        assertSame(NullLabel.theNullLabel, world.getPatchAt(0, 0).getVariable(3));
    }
}
