package nLogo.event;

/**
 * A raiser of CompilerEvent that can also be asked to report its compile errors.
 */
public interface CompilerErrorEventRaiser extends CompilerEventRaiser {
    void raiseCompilerError();
}
