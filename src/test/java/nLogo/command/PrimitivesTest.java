/*
 * Runs groups of primitives end to end: each test loads source into a fresh LogoEngine, runs
 * commands and checks reported values or world state. The expected numbers follow from the default
 * 21 × 21 world with every turtle created at 0 0.
 */
package nLogo.command;

import static org.junit.Assert.*;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

import nLogo.agent.Nobody;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.agent.World;
import nLogo.nvm.LogoEngine;

/**
 * One group of primitives per test, compiled from source and run through the Evaluator and the
 * job manager.
 */
public class PrimitivesTest {
    private LogoEngine nle;
    private World world;

    /**
     * A new engine for each test, so no globals, turtles or patch values leak from one test to the
     * next.
     */
    @Before
    public void setUp() {
        nle = new LogoEngine();
        world = nle.world;
    }

    @Test
    public void arithmeticAndLogic() {
        nle.load("globals [g] to-report twice [x] report x * 2 end");
        // * binds tighter than -, so 10 - 2 * 3 is 10 - 6.
        assertEquals(4, nle.number("10 - 2 * 3"), 0);
        assertEquals(24, nle.number("(10 - 2) * 3"), 0);
        // -5 reads as a negative literal, so 3 - -5 is 8.
        assertEquals(8, nle.number("3 - -5"), 0);
        // Division of integers gives 3.5, not 3.
        assertEquals(3.5, nle.number("7 / 2"), 0);
        assertEquals(1, nle.number("7 mod 3"), 0);
        assertEquals(3, nle.number("ceiling 2.1"), 0);
        assertEquals(1, nle.number("cos 0 * exp 0"), 0);
        assertEquals(Boolean.TRUE, nle.report("not (1 = 2) or false", world.observer()));
        // a prefix reporter binds before an infix one: (twice 5) - 1
        nle.run("set g twice 5 - 1");
        assertEquals(9, nle.number("g"), 0);
    }

    @Test
    public void lists() {
        nle.load("");
        // butfirst [5 1 7] is [1 7], whose minimum is 1.
        assertEquals(1, nle.number("min butfirst [5 1 7]"), 0);
        assertEquals(Boolean.TRUE, nle.report("empty? butlast [\"a\"]", world.observer()));
        // The semicolon inside the string is kept and only the one after it starts a comment.
        // butfirst of "a;b" is ";b".
        assertEquals(";b", nle.report("bf \"a;b\" ; a comment", world.observer()));
        // = compares nested lists by content, nobody included.
        assertEquals(Boolean.TRUE, nle.report("[1 [2 nobody]] = [1 [2 nobody]]", world.observer()));
    }

    @Test
    public void agentsets() {
        nle.load("breeds [wolves]");
        nle.run("create-turtles 3 create-wolves 2");
        Turtle t = world.getTurtle(Integer.valueOf(0));
        assertEquals(5, nle.number("count turtles"), 0);
        // 441 patches is 21 × 21.
        assertEquals(441, nle.number("count patches"), 0);
        // All five turtles start at 0 0, so both wolves are found there.
        assertEquals(2, nle.number("count wolves-at 0 0"), 0);
        assertEquals(2, nle.number("count wolves-here", t), 0);
        // Turtle 0 has the smallest who.
        assertSame(t, nle.report("min-one-of turtles [ who ]", world.observer()));
        assertTrue(nle.report("one-of patches", world.observer()) instanceof Patch);
    }

    @Test
    public void oneOfPicksAnyAgentOfTheSet() {
        nle.load("");
        nle.run("create-turtles 10");
        HashSet<Object> picked = new HashSet<>();
        for (int i = 0; i < 50; i++)
            picked.add(nle.report("one-of turtles", world.observer()));
        // Ten turtles and 50 draws: more than one distinct pick shows the choice varies.
        assertTrue(picked.size() > 1);
    }

    @Test
    public void motionAndDistance() {
        nle.load("");
        // headings 0, 90, 180, 270
        nle.run("create-turtles 4");
        nle.run("bk 2", Turtle.class);
        Turtle t0 = world.getTurtle(Integer.valueOf(0));
        Turtle t3 = world.getTurtle(Integer.valueOf(3));
        // Turtle 0 backs 2 to 0 -2 and turtle 1 backs 2 to -2 0, which are sqrt(4 + 4) apart.
        assertEquals(2, nle.number("distancexy 0 0", t0), 1e-9);
        assertEquals(Math.sqrt(8), nle.number("distance turtle 1", t0), 1e-9);
        // One patch above 0 -2 is 0 -1.
        assertSame(world.getPatchAt(0, -1), nle.report("patch-at 0 1", t0));
        // the world is 21 patches wide
        assertEquals(9, nle.number("distancexy -10 0", t3), 1e-9);
        assertEquals(12, nle.number("distancexy-nowrap -10 0", t3), 1e-9);
    }

    @Test
    public void diffuseNsumDownhill() {
        nle.load("patches-own [heat]");
        nle.run("set heat-of patch 0 0 80 diffuse heat 0.5");
        // At rate 0.5, patch 0 0 keeps 40 of its 80 and gives 40 / 8 = 5 to each neighbour.
        assertEquals(40, nle.number("heat-of patch 0 0"), 1e-9);
        assertEquals(5, nle.number("heat-of patch 1 -1"), 1e-9);
        // nsum adds the 8 neighbours, 8 × 5 = 40.
        assertEquals(40, nle.number("nsum heat", world.getPatchAt(0, 0)), 1e-9);
        // Patch 0 1 becomes the only neighbour of 0 0 below zero.
        nle.run("set heat-of patch 0 1 -1 create-turtles 1");
        assertEquals(0, nle.number("downhill heat", world.getTurtle(Integer.valueOf(0))), 0);
    }

    @Test
    public void createAndDie() {
        nle.load("breeds [wolves] wolves-own [energy]");
        // The block runs for each new wolf, so turtle 1, the second wolf, has energy 7.
        nle.run("create-custom-wolves 2 [ set energy 7 ] create-turtles 1");
        assertEquals(3, nle.number("count turtles"), 0);
        assertEquals(7, nle.number("energy-of turtle 1"), 0);
        nle.run("die", Turtle.class);
        assertEquals(0, nle.number("count turtles"), 0);
        // With every turtle dead, turtle 0 reports nobody.
        assertSame(Nobody.nobody, nle.report("turtle 0", world.observer()));
    }

    @Test
    public void variablesWithOfAndSet() {
        nle.load("globals [g] breeds [wolves] wolves-own [energy] turtles-own [age]"
                 + " patches-own [heat] to-report plus [a b] report a - (0 - b) end", "speed");
        // plus 3 4 computes 3 - (0 - 4) = 7, passing the slider global as an argument.
        nle.run("set speed 3 set g plus speed 4 create-wolves 1");
        assertEquals(7, nle.number("g"), 0);
        // Run by the turtle: energy 2 × 5 = 10, and heat, a patch variable, is set on the turtle's
        // patch to 10 - 1 = 9.
        nle.run("set age 2 set energy age * 5 set heat energy - 1 set color 15", Turtle.class);
        Turtle t = world.getTurtle(Integer.valueOf(0));
        assertEquals(10, nle.number("energy-of turtle 0"), 0);
        assertEquals(9, nle.number("heat-of patch 0 0"), 0);
        assertEquals(15, nle.number("color", t), 0);
        // -of also works as a setter, and the turtle then reads the new heat through its patch.
        nle.run("set energy-of turtle 0 1 set heat-of patch 0 0 2");
        assertEquals(1, nle.number("energy", t), 0);
        assertEquals(2, nle.number("heat", t), 0);
    }

    @Test
    public void everyAndExclusive() {
        nle.load("globals [g] to tick every 10 [ set g g - 1 ] end");
        // the second pass comes within 10 seconds, so its block is skipped
        nle.run("tick tick");
        assertEquals(-1, nle.number("g"), 0);
        // the block's job finishes before the next command
        nle.run("__exclusive [ set g 5 ] set g g * 10");
        // 5 × 10 = 50 shows that the exclusive block ran before the multiplication.
        assertEquals(50, nle.number("g"), 0);
    }

    @Test
    public void clearAllAndClearGlobals() {
        nle.load("globals [g] patches-own [heat]", "speed");
        // clear-globals zeroes g but leaves the global named in load.
        nle.run("set speed 3 set g 4 clear-globals");
        assertEquals(0, nle.number("g"), 0);
        assertEquals(3, nle.number("speed"), 0);
        // ca also clears patch variables and turtles, and it too keeps that global.
        nle.run("set g 4 set heat-of patch 0 0 1 create-turtles 2 ca");
        assertEquals(0, nle.number("g"), 0);
        assertEquals(0, nle.number("heat-of patch 0 0"), 0);
        assertEquals(0, nle.number("count turtles"), 0);
        assertEquals(3, nle.number("speed"), 0);
    }
}
