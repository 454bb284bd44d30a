/*
 * Carries one OutputObject from an OutputEventRaiser to the OutputEventHandler objects it is
 * handed to.
 */
package nLogo.event;

import nLogo.util.OutputObject;

/**
 * Text for the output area.
 */
public class OutputEvent extends Event {
    /**
     * Kept by reference and returned unchanged by outputObject, so handlers see the same object
     * the raiser built.
     */
    private final OutputObject outputObject;

    public OutputEvent(OutputEventRaiser source, OutputObject outputObject, boolean error) {
        super(source);
        this.outputObject = outputObject;
    }

    public OutputObject outputObject() {
        return outputObject;
    }

    protected boolean isHandledBy(Object o) {
        return o instanceof OutputEventHandler;
    }

    protected void beHandledBy(Object handler) {
        ((OutputEventHandler) handler).handleOutputEvent(this);
    }
}
