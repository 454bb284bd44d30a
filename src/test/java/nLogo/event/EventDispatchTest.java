/*
 * Checks how a DirtyEvent raised from a component in an AWT container tree reaches
 * DirtyEventHandler components. Raiser and Handler are empty WidgetPanel subclasses tagged with
 * the two interfaces. Handler records the thread of each call, so a test can count deliveries and
 * see which thread made them. Trees are built with panel(), and the outermost panel is never shown
 * or kept. The tests cover four cases: hidden handlers in another branch, WidgetPanel's contained
 * and excluded event lists, and a Frame attached to a container through EventLinkComponent.
 */
package nLogo.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.util.Vector;

import org.junit.Test;

import nLogo.awt.WidgetPanel;

public class EventDispatchTest {

    static class Raiser extends WidgetPanel implements DirtyEventRaiser {
    }

    static class Handler extends WidgetPanel implements DirtyEventHandler {
        /**
         * One entry per handleDirtyEvent call, holding the thread that made it; its size is the
         * delivery count.
         */
        final Vector threads = new Vector();

        public void handleDirtyEvent(DirtyEvent e) {
            threads.addElement(Thread.currentThread());
        }
    }

    /**
     * A Frame that reports a settable link parent, so a separate window can be attached to a
     * container in another tree.
     */
    static class LinkedFrame extends Frame implements EventLinkComponent {
        private Container linkParent;

        public Container getLinkParent() {
            return linkParent;
        }

        public void setLinkParent(Container c) {
            linkParent = c;
        }
    }

    /**
     * Adds the children in order and returns the new panel as their parent.
     */
    private static Panel panel(java.awt.Component... children) {
        Panel p = new Panel();
        for (int i = 0; i < children.length; i++)
            p.add(children[i]);
        return p;
    }

    @Test
    public void reachesHiddenHandlersElsewhereInTheTreeOnTheRaisingThread() throws Exception {
        final Raiser raiser = new Raiser();
        Handler handler = new Handler();
        Panel hidden = panel(handler);
        hidden.setVisible(false);
        // The raiser and the hidden handler share only this outermost panel; the extra visible
        // Handler is not checked.
        panel(panel(raiser), hidden, new Handler());
        // The event is raised on a new thread that the test joins. The handler records t rather
        // than the test thread, so delivery happens during raise() on the raising thread.
        Thread t = new Thread() {
            public void run() {
                new DirtyEvent(raiser).raise();
            }
        };
        t.start();
        t.join();
        assertEquals(1, handler.threads.size());
        assertSame(t, handler.threads.elementAt(0));
    }

    @Test
    public void aContainerKeepsItsListedEventsInside() {
        Raiser raiser = new Raiser();
        Handler inside = new Handler(), outside = new Handler();
        WidgetPanel container = new WidgetPanel();
        container.add(raiser);
        container.add(inside);
        // With DirtyEvent listed in eventsContained, a raise from inside the container goes no
        // further than the container, so the handler outside gets nothing.
        container.eventsContained().addElement(DirtyEvent.class);
        panel(container, outside);
        new DirtyEvent(raiser).raise();
        assertEquals(1, inside.threads.size());
        assertEquals(0, outside.threads.size());
    }

    @Test
    public void anExcluderKeepsOutListedEventsRaisedOutsideIt() {
        Raiser outsideRaiser = new Raiser(), insideRaiser = new Raiser();
        Handler inside = new Handler();
        WidgetPanel excluder = new WidgetPanel();
        excluder.add(panel(inside, insideRaiser));
        // With DirtyEvent listed in eventsExcluded, a raise from outside does not enter the
        // excluder, while one raised within its subtree still reaches the handler inside.
        excluder.eventsExcluded().addElement(DirtyEvent.class);
        panel(excluder, outsideRaiser);
        new DirtyEvent(outsideRaiser).raise();
        assertEquals(0, inside.threads.size());
        new DirtyEvent(insideRaiser).raise();
        assertEquals(1, inside.threads.size());
    }

    @Test
    public void aLinkedWindowCountsAsAChildOfItsLinkParentBothWays() {
        Raiser mainRaiser = new Raiser(), linkedRaiser = new Raiser();
        Handler mainHandler = new Handler(), linkedHandler = new Handler();
        Panel linkParent = panel(mainRaiser);
        panel(linkParent, mainHandler);
        LinkedFrame window = new LinkedFrame();
        try {
            window.add(panel(linkedRaiser, linkedHandler));
            window.setLinkParent(linkParent);
            // A raise in the main tree reaches the handler inside the linked window.
            new DirtyEvent(mainRaiser).raise();
            assertEquals(1, linkedHandler.threads.size());
            new DirtyEvent(linkedRaiser).raise();
            // The count is 2 because mainHandler also received the first raise; this second one
            // came from inside the window.
            assertEquals(2, mainHandler.threads.size());
        } finally {
            // Disposing in finally releases the frame's native resources even when an assertion
            // fails.
            window.dispose();
        }
    }
}
