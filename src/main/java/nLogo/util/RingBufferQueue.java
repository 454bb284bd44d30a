package nLogo.util;

/**
 * A first-in first-out queue of objects that grows as needed. One thread may add while another
 * takes, so every method is synchronized.
 */
public class RingBufferQueue {

    private Object[] buffer = new Object[16];
    private int first = 0;
    private int size = 0;

    public synchronized void addLast(Object o) {
        if (size == buffer.length) {
            Object[] bigger = new Object[buffer.length * 2];
            for (int i = 0; i < size; i++)
                bigger[i] = buffer[(first + i) % buffer.length];
            buffer = bigger;
            first = 0;
        }
        buffer[(first + size) % buffer.length] = o;
        size++;
    }

    /**
     * The oldest entry, left in the queue; null when the queue is empty.
     */
    public synchronized Object getFirst() {
        return size == 0 ? null : buffer[first];
    }

    /**
     * Takes the oldest entry out and returns it; null when the queue is empty.
     */
    public synchronized Object removeFirst() {
        if (size == 0)
            return null;
        Object o = buffer[first];
        buffer[first] = null;
        first = (first + 1) % buffer.length;
        size--;
        return o;
    }

    public synchronized boolean isEmpty() {
        return size == 0;
    }
}
