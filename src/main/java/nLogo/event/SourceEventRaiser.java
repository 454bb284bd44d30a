/*
 * Source type of SourceEvent; source returns the procedures text.
 */
package nLogo.event;

public interface SourceEventRaiser {
    String source();
}
