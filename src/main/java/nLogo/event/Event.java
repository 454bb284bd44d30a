package nLogo.event;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Vector;

import nLogo.util.Exceptions;

/**
 * Base of every event. raise() delivers the event, on the raising thread, to each handler in the
 * component tree of its source: the walk starts at the top of that tree and visits hidden
 * components too. A container that lists the event's class in eventsContained() keeps the event
 * inside it when it is raised there; an excluder that lists it in eventsExcluded() keeps it out
 * when it is raised outside. A window that is an EventLinkComponent counts as a child of its link
 * parent, both on the way up and on the way down.
 */
public abstract class Event {

    private final Object source;

    protected Event(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    protected abstract boolean isHandledBy(Object o);

    protected abstract void beHandledBy(Object handler);

    /**
     * Handlers are collected first and then called, so a component added or removed by a handler
     * does not change who receives this event. An exception thrown by one handler is reported
     * and the others still run.
     */
    public final void raise() {
        if (!(source instanceof Component))
            return;
        Map chain = new IdentityHashMap();
        Component root = findRoot((Component) source, chain);
        Hashtable links = linkedWindows();
        Vector receivers = new Vector();
        collect(root, chain, links, new IdentityHashMap(), receivers);
        for (Enumeration e = receivers.elements(); e.hasMoreElements(); ) {
            try {
                beHandledBy(e.nextElement());
            } catch (RuntimeException ex) {
                Exceptions.handle(ex);
            }
        }
    }

    private Component findRoot(Component c, Map chain) {
        while (true) {
            chain.put(c, c);
            if (c instanceof EventContainer
                && ((EventContainer) c).eventsContained().contains(getClass()))
                return c;
            Component parent = c.getParent();
            if (parent == null && c instanceof EventLinkComponent)
                parent = ((EventLinkComponent) c).getLinkParent();
            if (parent == null || chain.containsKey(parent))
                return c;
            c = parent;
        }
    }

    // link parent -> Vector of the windows linked to it
    private static Hashtable linkedWindows() {
        Hashtable links = new Hashtable();
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof EventLinkComponent) {
                Container parent;
                try {
                    parent = ((EventLinkComponent) windows[i]).getLinkParent();
                } catch (RuntimeException ex) {
                    // a window still in its constructor (raise() runs on any thread) is not linked yet
                    continue;
                }
                if (parent != null) {
                    Vector v = (Vector) links.get(parent);
                    if (v == null) {
                        v = new Vector();
                        links.put(parent, v);
                    }
                    v.addElement(windows[i]);
                }
            }
        }
        return links;
    }

    private void collect(Component c, Map chain, Hashtable links, Map visited, Vector receivers) {
        if (visited.containsKey(c))
            return;
        visited.put(c, c);
        if (!chain.containsKey(c) && c instanceof EventExcluder
            && ((EventExcluder) c).eventsExcluded().contains(getClass()))
            return;
        if (isHandledBy(c))
            receivers.addElement(c);
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++)
                collect(children[i], chain, links, visited, receivers);
            Vector linked = (Vector) links.get(c);
            if (linked != null)
                for (Enumeration e = linked.elements(); e.hasMoreElements(); )
                    collect((Component) e.nextElement(), chain, links, visited, receivers);
        }
    }
}
