package nLogo.compiler;

import nLogo.util.ArrayList;

/**
 * Collects compile errors. The UI, the compiler and monitors use it from different threads.
 */
public class CompilerErrorBox {

    private final ArrayList errors = new ArrayList();

    public synchronized void addError(CompilerError error) {
        errors.addElement(error);
    }

    public synchronized void clearErrors() {
        errors.removeAllElements();
    }

    public synchronized CompilerError getError(int n) {
        return (CompilerError) errors.elementAt(n);
    }

    public synchronized int getErrorCount() {
        return errors.size();
    }
}
