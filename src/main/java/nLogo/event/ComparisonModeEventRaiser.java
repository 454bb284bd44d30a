/*
 * Required source of ComparisonModeEvent; comparisonMode() reports whether the mode is now on.
 */
package nLogo.event;

public interface ComparisonModeEventRaiser {
    boolean comparisonMode();
}
