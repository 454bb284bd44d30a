/*
 * Holds one procedure call's argument values and return address. Each frame's args array is sized
 * from its procedure's argument list.
 */
package nLogo.nvm;

import nLogo.command.Procedure;
import nLogo.util.MemoryManagedObject;

public final class StackFrame {

  /**
   * Built with the private constructor, so its procedure and args are both null.
   */
  public static final StackFrame emptyFrame = new StackFrame();
  public Object[] args = null;
  public int returnAddress = 0;
  public Procedure procedure = null;

  public final StackFrame copy() {
    StackFrame result = new StackFrame(procedure);
    result.returnAddress = returnAddress;
    if(args != null) {
      // result.args was sized from the same procedure, so the lengths match; only the references
      // are copied, and the argument objects are shared.
      System.arraycopy(args, 0, result.args, 0, args.length);
    }
    return result;
  }

  public final void cleanUpReferences() {
    if(args != null) {
      for(int i = 0; i < args.length; i++) {
        // Only memory-managed arguments are touched; removeReference is called before manageMemory
        // on each one.
        if(args[i] instanceof MemoryManagedObject) {
          ((MemoryManagedObject)args[i]).removeReference();
          ((MemoryManagedObject)args[i]).manageMemory();
        }
      }
    }
  }

  public final String toString() {
    String result = super.toString();
    if (args == null)
      result += " (null args list";
    else
      result += " ("+args.length+" args";
    result += ", return address = "+returnAddress+")\n";
    if (args != null)
      for (int i=0; i<args.length; i++)
        result += "  arg "+i+" = "+args[i]+"\n";
    return result;
  }

  private StackFrame() {
  }

  public StackFrame(Procedure procedure) {
    this.procedure = procedure;
    int size = procedure.args.size();
    // A procedure with no arguments leaves args null rather than empty, so every reader checks for
    // null first.
    if(size > 0)
      this.args = new Object[size];
  }
}
