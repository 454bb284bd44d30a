/*
 * Growable array stack of arbitrary objects, used as a context's operand stack: push doubles the
 * array when it is full, and pop, peek and replace all act on the top slot at size - 1.
 */
package nLogo.nvm;

public final class AgentStack {
  private Object[] contents;
  private int size = 0;
  private int capacity = 3;

  // grows by doubling when full
  public final void push(Object item) {
    if (size >= capacity) {
      int newCapacity = capacity * 2;
      Object[] newContents = new Object[newCapacity];
      // Copying capacity elements is exact because the array is full here, e.g. 3 slots grow to 6,
      // then 12.
      System.arraycopy(contents, 0, newContents, 0, capacity);
      contents = newContents;
      capacity = newCapacity;
    }
    contents[size++] = item;
  }

  /**
   * Precondition: the stack is not empty, since on empty the index becomes -1 and an
   * ArrayIndexOutOfBoundsException is thrown.
   */
  public final Object pop() {
    Object result = contents[--size];
    contents[size] = null;  // allow GC
    return result;
  }

  public final void replace(Object item) {
    contents[size - 1] = item;
  }

  public final Object peek() {
    return contents[size - 1];
  }

  public final boolean empty() {
    return size <= 0;
  }

  public final void makeEmpty() {
    size = 0;
  }

  public AgentStack() {
    contents = new Object[capacity];
  }
}
