/*
 * Implemented by components that want CompilerEvent; Event.raise calls handleCompilerEvent on
 * each.
 */
package nLogo.event;

public interface CompilerEventHandler {
    void handleCompilerEvent(CompilerEvent e);
}
