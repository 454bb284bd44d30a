/*
 * Checks the text Dump.logoObject gives for numbers, booleans, strings, agents, nested lists and
 * agentsets, in both its readable form (flag true) and its plain form. It also checks that the
 * readable form, parsed back by the importing parser, gives an equal value. One World backs the
 * compiled breed, the agents the test makes and the parsing, so printed references such as (turtle
 * 1) resolve to those same agents.
 */
package nLogo.agent;

import static org.junit.Assert.*;

import org.junit.Test;

import nLogo.compiler.Compiler;
import nLogo.compiler.CompilerErrorBox;
import nLogo.compiler.Parser;
import nLogo.compiler.Tokenizer;
import nLogo.util.ArrayList;
import nLogo.util.Utils;

/**
 * The printed forms of values, and the readable ones read back through the importing parser.
 */
public class DumpTest {
    private final World world = new World();

    private Object readBack(String text) throws Exception {
        // Tokenizes the text as constants and parses it against the shared world, so agent
        // references are looked up among the agents this test created.
        return Parser.getConstantValue(Tokenizer.tokenizeConstants(text), true, world);
    }

    private static ArrayList list(Object... items) {
        ArrayList list = new ArrayList();
        for (Object o : items)
            list.addElement(o);
        return list;
    }

    @Test
    public void everyKindOfValueDumpsAndReadsBack() throws Exception {
        // The model is installed and the world reallocated before any turtle is made, so the
        // wolves breed exists when the wolf is created and when getBreed looks it up.
        Model model = new Compiler(new CompilerErrorBox()).compileModel("breeds [wolves]", null, null);
        world.model(model);
        world.realloc();
        world.oldModel(model);
        Turtle plain = new Turtle(world, null, Utils.ZERO, Utils.ZERO);
        Turtle wolf = new Turtle(world, world.getBreed("wolves"), Utils.ZERO, Utils.ZERO);
        // Taking this turtle out of the turtles set and setting its id to -1 makes it a dead
        // turtle, which prints as nobody just like Nobody.nobody.
        Turtle dead = new Turtle(world, null, Utils.ZERO, Utils.ZERO);
        world.turtles().remove(dead.id);
        dead.id(-1);
        Patch patch = world.getPatchAt(3, -2);

        ArrayList value = list(Integer.valueOf(5), Double.valueOf(2.5), Double.valueOf(5),
                               Boolean.TRUE, "a b", list(Nobody.nobody, dead, wolf, patch), list());
        // Integer 5 prints as 5 but Double 5 prints as 5.0, so the two stay distinct. Strings are
        // quoted and agents are wrapped in parentheses, and the wolf prints as turtle 1 because it
        // was made second.
        String text = "[5 2.5 5.0 true \"a b\" [nobody nobody (turtle 1) (patch 3 -2)] []]";
        assertEquals(text, Dump.logoObject(value, true));
        // Without the flag, strings lose their quotes, so "a b" can no longer be told apart from
        // two words.
        assertEquals("[5 2.5 5.0 true a b [nobody nobody (turtle 1) (patch 3 -2)] []]",
                     Dump.logoObject(value));
        // The list read back must match the original element by element, nested lists included.
        assertTrue(Utils.recursivelyEqual(value, readBack(text)));

        AgentSet patches = new AgentSet(Patch.class, 0);
        patches.add(world.getPatchAt(0, 0));
        patches.add(patch);
        // Agentsets print in braces with their kind followed by who numbers or patch coordinates:
        // turtles holds 0 and 1 because the dead turtle was removed, and the wolves breed holds
        // only 1.
        String[] sets = { Dump.logoObject(world.turtles()), Dump.logoObject(world.getBreed("wolves")),
                          Dump.logoObject(patches), Dump.logoObject(world.observers()) };
        assertArrayEquals(new String[] { "{turtles 0 1}", "{turtles 1}",
                                         "{patches [0 0] [3 -2]}", "{observer}" }, sets);
        // Each printed set, parsed and printed again, must give back exactly the same text.
        for (int i = 0; i < sets.length; i++)
            assertEquals(sets[i], Dump.logoObject(readBack(sets[i])));
        // an unknown who takes no slot
        assertEquals(1, ((AgentSet) readBack("{turtles 0 7}")).number());

        // An observer, the null label and Turtle.toString print without braces or parentheses.
        assertEquals("observer", Dump.logoObject(world.observer()));
        assertEquals("", Dump.logoObject(NullLabel.theNullLabel));
        assertEquals("turtle 0", plain.toString());
    }
}
