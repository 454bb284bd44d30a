package nLogo.agent;

import nLogo.command.Command;
import nLogo.util.ArrayList;

/**
 * Text forms of values and programs.
 */
public final class Dump {
    private Dump() { }

    public static String logoObject(Object o) {
        return logoObject(o, false);
    }

    /**
     * readable gives the form the importing parser reads back: strings in quotes (the language
     * has no escapes). Breed sets are written as turtle sets.
     */
    public static String logoObject(Object o, boolean readable) {
        if (o == null || o instanceof NullLabel)
            return "";
        if (o instanceof String)
            return readable ? "\"" + o + "\"" : (String) o;
        if (o instanceof ArrayList) {
            ArrayList list = (ArrayList) o;
            StringBuffer buf = new StringBuffer("[");
            for (int i = 0; i < list.size(); i++) {
                if (i > 0)
                    buf.append(' ');
                buf.append(logoObject(list.elementAt(i), readable));
            }
            return buf.append(']').toString();
        }
        if (o instanceof Turtle)
            return ((Turtle) o).id == -1 ? "nobody" : "(" + o + ")";
        if (o instanceof Patch)
            return "(" + o + ")";
        if (o instanceof AgentSet)
            return agentSet((AgentSet) o);
        // Integer, Double, Boolean, Nobody, Observer and the rest
        return o.toString();
    }

    private static String agentSet(AgentSet set) {
        if (set.type() == Observer.class)
            return "{observer}";
        boolean patches = set.type() == Patch.class;
        StringBuffer buf = new StringBuffer(patches ? "{patches" : "{turtles");
        Agent[] agents = set.agents();
        for (int i = 0; i < set.max(); i++) {
            Agent a = agents[i];
            if (a == null || a.id == -1)
                continue;
            if (patches)
                buf.append(" [").append(((Patch) a).pxcor()).append(' ')
                   .append(((Patch) a).pycor()).append(']');
            else
                buf.append(' ').append(a.id);
        }
        return buf.append('}').toString();
    }

    /**
     * One line per command: its address and the command.
     */
    public static String program(Command[] program) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < program.length; i++)
            buf.append(i).append(' ').append(program[i]).append('\n');
        return buf.toString();
    }
}
