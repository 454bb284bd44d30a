/*
 * Exercises the model compiler through one shared Compiler and its error box. assertError puts a
 * one-line globals declaration in front of each source, compiles it, and checks that exactly one
 * error comes back with its description, offset and length. Because every case reuses the same
 * compiler, each assertion of a count of one also shows that the error box is cleared on each
 * compile. layoutAndDeclarations checks several things: the flat command array of a compiled
 * model, procedure entry addresses, that interface globals come first in the globals, and that
 * compileMoreCode adds to a base model's program. A last test checks TokenMapper's lookups of
 * fixed primitive names.
 */
package nLogo.compiler;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import nLogo.agent.Model;
import nLogo.command.Procedure;
import nLogo.util.ArrayList;

public class CompilerTest {
    private final Compiler compiler = new Compiler(new CompilerErrorBox());

    /**
     * Copies the names into a new list in the order given; called with no arguments it gives the
     * empty list used when a model has no interface globals.
     */
    private static ArrayList list(String... names) {
        ArrayList result = new ArrayList();
        for (String name : names)
            result.addElement(name);
        return result;
    }

    // compiles source with a global g, expecting one error, at the last occurrence of at
    private void assertError(String source, String message, String at) {
        // A failed compile returns null instead of a model. The source is passed as the assertion
        // message so that a failure names its case.
        assertNull(source, compiler.compileModel("globals [g]\n" + source, list(), null));
        assertEquals(1, compiler.errorBox.getErrorCount());
        CompilerError error = compiler.errorBox.getError(0);
        assertEquals(source, message, error.getDescription());
        // The prefix "globals [g]\n" is 12 characters long, so an offset into source shifts by 12.
        // For example, "fd" is at index 8 of "to go\n  fd 1\nend" and so is expected at position
        // 20.
        assertEquals(source, 12 + source.lastIndexOf(at), error.getPosition());
        assertEquals(source, at.length(), error.getLength());
    }

    @Test
    public void errorsWithTheirPositions() {
        assertError("to go\n  fd 1\nend", "Nothing named FD has been defined", "fd");
        assertError("to go set g not 5 end",
                    "For input to \"not\", expected a TRUE/FALSE, but got an integer instead", "5");
        assertError("to go every 1 [ set g 1 end", "No closing bracket for this open bracket", "[");
        assertError("to go set g 1", "No END for procedure GO", "to");
        // a TO inside a procedure is marked (the command center's header holds the outer one)
        assertError("to go set g 1\nto-report h report 1 end", "No END for procedure GO", "to-report");
        // The error marks the redefinition. lastIndexOf("GO") finds only the uppercase name,
        // because the first definition is written in lowercase.
        assertError("to go set g 1 end to GO end", "There is already a procedure called GO", "GO");
        assertError("breeds [ants] turtles-own [ants]", "There is already a breed called ANTS", "ants");
        assertError("bees-own [x]", "There is no breed called BEES", "bees-own");
        assertError("to go report 1 end", "REPORT can only be used in a TO-REPORT procedure", "report");
        // For an unterminated string the error runs from the opening quote to the end of the text,
        // so the expected span is the whole remaining "\"a end".
        assertError("to go set g \"a end", "Closing double quote is missing", "\"a end");
        // each compile starts with an empty error box
        assertNotNull(compiler.compileModel("", list(), null));
        assertEquals(0, compiler.errorBox.getErrorCount());
        // compileMoreCode with a globals declaration and a null base model gives no model.
        assertNull(compiler.compileMoreCode("globals [h]", null, null));
    }

    @Test
    public void layoutAndDeclarations() {
        Model base = compiler.compileModel(
            "globals [g speed] breeds [ants] TO a set g 5 - g __exclusive [ set g 1 ] end\n"
            + "to-report b [x] report x end", list("speed"), null);
        // _done at 0; one command per slot; the block's job ends in _done
        assertEquals("[_done, _constinteger(5), _observervariable(1), _minus, _setobservervariable(1),"
                     + " _exclusive(+4), _constinteger(1), _setobservervariable(1), _done, _waitforjob,"
                     + " _return, _procedurevariable(0), _report, _return]",
                     Arrays.toString(base.program));
        // A fills slots 1 to 10 and ends in _return, so B starts at slot 11. The +4 in
        // _exclusive(+4) at slot 5 lands on slot 9, the _waitforjob just after the block's own
        // _done at slot 8.
        assertEquals(1, ((Procedure) base.procedures.get("A")).address);
        assertEquals(11, ((Procedure) base.procedures.get("B")).address);
        // slider names lead the globals
        assertEquals(list("SPEED", "G"), base.globals);
        assertEquals(1, base.interfaceGlobalCount);
        // Declaring the breed creates its ANTS-OWN entry as an empty list, even though there is no
        // ants-own clause.
        assertEquals(list(), base.breedsOwn.get("ANTS-OWN"));
        assertEquals("BREED", base.turtlesOwn.elementAt(9));

        // The extended model keeps each base command as the same object (checked with assertSame).
        // The new procedure C starts at the first slot past them, and its call to A compiles to
        // _call(A).
        Model more = compiler.compileMoreCode("to c a end", base, null);
        for (int i = 0; i < base.program.length; i++)
            assertSame(base.program[i], more.program[i]);
        assertEquals(base.program.length, ((Procedure) more.procedures.get("C")).address);
        assertEquals("_call(A)", more.program[base.program.length].toString());
    }

    @Test
    public void tokenMapperKnowsOnlyFixedNames() {
        TokenMapper mapper = new TokenMapper();
        // Lookups ignore case, and commands and reporters are separate sets: count is only a
        // reporter, and create-turtles is not a fixed command name.
        assertTrue(mapper.isCommand("Clear-All"));
        assertTrue(mapper.isReporter("count"));
        assertFalse(mapper.isCommand("count"));
        assertFalse(mapper.isReporter(""));
        assertFalse(mapper.isCommand("create-turtles"));
    }
}
