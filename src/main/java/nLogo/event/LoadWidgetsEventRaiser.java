/*
 * Source type of LoadWidgetsEvent; LoadWidgets returns the widget entries as a Vector.
 */
package nLogo.event;

import java.util.Vector;

public interface LoadWidgetsEventRaiser {
    Vector LoadWidgets();
}
