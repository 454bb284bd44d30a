/*
 * Implemented by components that want ComparisonModeEvent; Event.raise calls
 * handleComparisonModeEvent on each.
 */
package nLogo.event;

public interface ComparisonModeEventHandler {
    void handleComparisonModeEvent(ComparisonModeEvent e);
}
