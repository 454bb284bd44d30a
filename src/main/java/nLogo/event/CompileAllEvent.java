package nLogo.event;

/**
 * Asks for the whole model to be compiled again.
 */
public class CompileAllEvent extends Event {
    public CompileAllEvent(CompileAllEventRaiser source) {
        super(source);
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof CompileAllEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((CompileAllEventHandler) handler).handleCompileAllEvent(this);
    }
}
