/*
 * Base of every compiled instruction. Each subclass's perform works on the Context's stack and
 * agent, then moves context.ip itself. The shared helpers do three jobs: check the running agent
 * against the allowed kind letters, raise LogoException errors with text a user can read, and read
 * typed inputs off the AgentStack. A wrong input type becomes an error that names the expected
 * type through Syntax.aTypeName. displayName supplies the word used in these messages.
 */
package nLogo.command;

import nLogo.agent.Agent;
import nLogo.agent.AgentSet;
import nLogo.agent.Dump;
import nLogo.agent.Observer;
import nLogo.agent.Patch;
import nLogo.agent.Reference;
import nLogo.agent.Turtle;
import nLogo.agent.World;
import nLogo.compiler.Token;
import nLogo.nvm.AgentStack;
import nLogo.nvm.Context;
import nLogo.nvm.LogoException;
import nLogo.util.ArrayList;
import nLogo.window.Engine;

/**
 * One instruction of a compiled program. Each primitive advances or sets context.ip itself.
 */
public abstract class Command {

    /**
     * When true, the running context ends its turn after this command.
     */
    public final boolean switches;

    /**
     * Set by Model.init on every command of the program.
     */
    public Engine nle;
    /**
     * Primitives such as _patches, _markpatchdirty and _setobservervariable reach the world only
     * through this field.
     */
    public World world;

    /**
     * The agents allowed to run this command: O observer, T turtle, P patch.
     */
    private final String agentClassString;

    /**
     * Null for commands built without a source token, which makes displayName fall back to an
     * alias or the class name.
     */
    private Token token = null;

    /**
     * Each implementation must leave context.ip on the next instruction to run; setting it to 0
     * ends the context, as _done, _report and _return do.
     */
    public abstract void perform(Context context);

    /// token

    public Token token() {
        return token;
    }

    public void token(Token token) {
        // _breedvariable.makeSetter copies its token here, so errors from the setter name the word
        // the user wrote.
        this.token = token;
    }

    /// names

    /**
     * The token as written, else the canonical alias, else the class name without the "_".
     */
    public String displayName() {
        if (token != null) {
            return token.getName();
        }
        if (this instanceof iExposed) {
            // Only the first alias is used, so the spelling meant for messages must come first.
            return ((iExposed) this).getAliases()[0];
        }
        // Goes through toString, so operands appended by subclasses show up. For example, a _call
        // of FOO without a token gives "_call(FOO)", which becomes "call(FOO)".
        String name = toString();
        return name.startsWith("_") ? name.substring(1) : name;
    }

    public String toString() {
        // getName includes the package, so everything up to the last dot is cut;
        // nLogo.command._patches becomes "_patches".
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /// checks

    public void checkAgentClass(Agent agent) {
        char c;
        String kind;
        if (agent instanceof Observer) {
            c = 'O';
            kind = "the observer";
        } else if (agent instanceof Turtle) {
            c = 'T';
            kind = "a turtle";
        } else {
            c = 'P';
            kind = "a patch";
        }
        // Example: _setturtlevariable allows only "T", so an observer (no 'O') throws
        // "setturtlevariable(0) can't be used by the observer" when there is no token.
        if (agentClassString.indexOf(c) == -1) {
            throw new LogoException(displayName() + " can't be used by " + kind);
        }
    }

    public static void runtimeError(String message) {
        // Always throws, so callers such as _return never continue past the call.
        throw new LogoException(message);
    }

    public static void validDouble(double d) {
        // NaN and both infinities are rejected; any finite value passes, however large.
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            throw new LogoException("math operation produced a number too large or not a number");
        }
    }

    public void typeError(int expectedType, Object actual) {
        // Example: expectedType 3 gives "expected input to be a number but got " followed by
        // Dump.logoObject's form of the value.
        throw new LogoException("expected input to be " + Syntax.aTypeName(expectedType)
                                + " but got " + Dump.logoObject(actual, true));
    }

    /// stack helpers: peek leaves the item on the stack, pop removes it

    /**
     * The top of the stack; a type error naming expectedType unless it is an instance of type.
     */
    private Object peek(AgentStack stack, Class type, int expectedType) {
        // Nothing is popped here, so on a type error the bad value stays on the stack; the pop
        // helpers pop only after the check passes.
        Object obj = stack.peek();
        if (!type.isInstance(obj)) {
            typeError(expectedType, obj);
        }
        return obj;
    }

    public Number peekNumber(AgentStack stack) {
        // 3 is the integer and float bits together, which aTypeName reports as "a number".
        return (Number) peek(stack, Number.class, 3);
    }

    public Number popNumber(AgentStack stack) {
        Number n = peekNumber(stack);
        stack.pop();
        return n;
    }

    public double peekDoubleValue(AgentStack stack) {
        return peekNumber(stack).doubleValue();
    }

    public double popDoubleValue(AgentStack stack) {
        return popNumber(stack).doubleValue();
    }

    public int peekIntValue(AgentStack stack) {
        // intValue truncates a Double toward zero: 2.9 gives 2 and -2.9 gives -2.
        return peekNumber(stack).intValue();
    }

    public int popIntValue(AgentStack stack) {
        return popNumber(stack).intValue();
    }

    public Boolean peekBoolean(AgentStack stack) {
        // 4 is the TRUE/FALSE bit.
        return (Boolean) peek(stack, Boolean.class, 4);
    }

    public boolean peekBooleanValue(AgentStack stack) {
        return peekBoolean(stack).booleanValue();
    }

    public boolean popBooleanValue(AgentStack stack) {
        boolean b = peekBooleanValue(stack);
        stack.pop();
        return b;
    }

    public String popString(AgentStack stack) {
        // 8 is the string bit.
        String s = (String) peek(stack, String.class, 8);
        stack.pop();
        return s;
    }

    public ArrayList peekList(AgentStack stack) {
        // 16 is the list bit; the accepted class is nLogo.util.ArrayList.
        return (ArrayList) peek(stack, ArrayList.class, 16);
    }

    public AgentSet peekAgentSet(AgentStack stack) {
        // 96 covers both turtle and patch agentsets.
        return (AgentSet) peek(stack, AgentSet.class, 96);
    }

    public Turtle peekTurtle(AgentStack stack) {
        // 256 is the turtle bit.
        return (Turtle) peek(stack, Turtle.class, 256);
    }

    public Patch peekPatch(AgentStack stack) {
        // 512 is the patch bit.
        return (Patch) peek(stack, Patch.class, 512);
    }

    public Agent peekTurtleOrPatch(AgentStack stack) {
        // Two classes are accepted, so the single-class peek can't be used; 768 is reported as "a
        // turtle or patch".
        Object obj = stack.peek();
        if (!(obj instanceof Turtle || obj instanceof Patch)) {
            typeError(768, obj);
        }
        return (Agent) obj;
    }

    public Reference peekReference(AgentStack stack) {
        // 1024 is the variable bit; _reference pushes these values.
        return (Reference) peek(stack, Reference.class, 1024);
    }

    public Reference popReference(AgentStack stack) {
        Reference ref = peekReference(stack);
        stack.pop();
        return ref;
    }

    /**
     * Subclasses pass whether the turn ends after them and the allowed kind letters, for example
     * "OTP" for all three kinds.
     */
    public Command(boolean switches, String agentClassString) {
        this.switches = switches;
        this.agentClassString = agentClassString;
    }
}
