/*
 * Source type of LoadSourceEvent; loadSource returns the procedures text.
 */
package nLogo.event;

public interface LoadSourceEventRaiser {
    String loadSource();
}
