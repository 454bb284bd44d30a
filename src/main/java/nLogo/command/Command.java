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
    public World world;

    /**
     * The agents allowed to run this command: O observer, T turtle, P patch.
     */
    private final String agentClassString;

    private Token token = null;

    public abstract void perform(Context context);

    /// token

    public Token token() {
        return token;
    }

    public void token(Token token) {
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
            return ((iExposed) this).getAliases()[0];
        }
        String name = toString();
        return name.startsWith("_") ? name.substring(1) : name;
    }

    public String toString() {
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
        if (agentClassString.indexOf(c) == -1) {
            throw new LogoException(displayName() + " can't be used by " + kind);
        }
    }

    public static void runtimeError(String message) {
        throw new LogoException(message);
    }

    public static void validDouble(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            throw new LogoException("math operation produced a number too large or not a number");
        }
    }

    public void typeError(int expectedType, Object actual) {
        throw new LogoException("expected input to be " + Syntax.aTypeName(expectedType)
                                + " but got " + Dump.logoObject(actual, true));
    }

    /// stack helpers: peek leaves the item on the stack, pop removes it

    public Number peekNumber(AgentStack stack) {
        Object obj = stack.peek();
        if (!(obj instanceof Number)) {
            typeError(3, obj);
        }
        return (Number) obj;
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
        return peekNumber(stack).intValue();
    }

    public int popIntValue(AgentStack stack) {
        return popNumber(stack).intValue();
    }

    public Boolean peekBoolean(AgentStack stack) {
        Object obj = stack.peek();
        if (!(obj instanceof Boolean)) {
            typeError(4, obj);
        }
        return (Boolean) obj;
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
        Object obj = stack.peek();
        if (!(obj instanceof String)) {
            typeError(8, obj);
        }
        stack.pop();
        return (String) obj;
    }

    public ArrayList peekList(AgentStack stack) {
        Object obj = stack.peek();
        if (!(obj instanceof ArrayList)) {
            typeError(16, obj);
        }
        return (ArrayList) obj;
    }

    public AgentSet peekAgentSet(AgentStack stack) {
        Object obj = stack.peek();
        if (!(obj instanceof AgentSet)) {
            typeError(96, obj);
        }
        return (AgentSet) obj;
    }

    public Turtle peekTurtle(AgentStack stack) {
        Object obj = stack.peek();
        if (!(obj instanceof Turtle)) {
            typeError(256, obj);
        }
        return (Turtle) obj;
    }

    public Patch peekPatch(AgentStack stack) {
        Object obj = stack.peek();
        if (!(obj instanceof Patch)) {
            typeError(512, obj);
        }
        return (Patch) obj;
    }

    public Agent peekTurtleOrPatch(AgentStack stack) {
        Object obj = stack.peek();
        if (!(obj instanceof Turtle || obj instanceof Patch)) {
            typeError(768, obj);
        }
        return (Agent) obj;
    }

    public Reference peekReference(AgentStack stack) {
        Object obj = stack.peek();
        if (!(obj instanceof Reference)) {
            typeError(1024, obj);
        }
        return (Reference) obj;
    }

    public Reference popReference(AgentStack stack) {
        Reference ref = peekReference(stack);
        stack.pop();
        return ref;
    }

    public Command(boolean switches, String agentClassString) {
        this.switches = switches;
        this.agentClassString = agentClassString;
    }
}
