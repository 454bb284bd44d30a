/*
 * Source type of MoreSourceEvent, exposing the changed code and its error count.
 */
package nLogo.event;

public interface MoreSourceEventRaiser {
    String source();
    int errorCount();
}
