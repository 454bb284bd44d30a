/*
 * Source type of ShowPointEvent; showPoint returns the cursor position as a java.awt Point.
 */
package nLogo.event;

import java.awt.Point;

public interface ShowPointEventRaiser {
    Point showPoint();
}
