package nLogo.event;

/**
 * A compile has finished; the raiser holds its widget, model and errors.
 */
public class CompilerEvent extends Event {
    public CompilerEvent(CompilerEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof CompilerEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((CompilerEventHandler) handler).handleCompilerEvent(this);
    }
}
