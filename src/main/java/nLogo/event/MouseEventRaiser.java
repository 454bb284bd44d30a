/*
 * Source type of the event MouseEvent; returns the java.awt mouse event.
 */
package nLogo.event;

public interface MouseEventRaiser {
    java.awt.event.MouseEvent mouseEvent();
}
