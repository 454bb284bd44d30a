/*
 * Checks that the queue hands elements out first in, first out while its head advances and further
 * additions pile up behind it.
 */
package nLogo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RingBufferQueueTest {

    @Test
    public void keepsFirstInFirstOutOrderWhileWrappingAndGrowing() {
        RingBufferQueue q = new RingBufferQueue();
        assertTrue(q.isEmpty());
        int next = 0;
        for (int i = 0; i < 10; i++)
            q.addLast(Integer.valueOf(i));
        for (; next < 6; next++)
            assertEquals(Integer.valueOf(next), q.removeFirst());
        // Ten added and six removed, so the head is past the start; 40 more give 44 queued.
        for (int i = 10; i < 50; i++)
            q.addLast(Integer.valueOf(i));
        for (; next < 50; next++) {
            assertEquals(Integer.valueOf(next), q.getFirst());
            assertEquals(Integer.valueOf(next), q.removeFirst());
        }
        assertTrue(q.isEmpty());
        // getFirst on an empty queue is expected to give null, not throw.
        assertEquals(null, q.getFirst());
    }
}
