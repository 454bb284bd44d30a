/*
 * Implemented by components that want CompileAllEvent; Event.raise calls handleCompileAllEvent on
 * each.
 */
package nLogo.event;

public interface CompileAllEventHandler {
    void handleCompileAllEvent(CompileAllEvent e);
}
