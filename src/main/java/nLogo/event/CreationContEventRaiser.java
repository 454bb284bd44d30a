/*
 * Required source of CreationContEvent: its selection state and the widget it stands for.
 */
package nLogo.event;

import nLogo.awt.Widget;

public interface CreationContEventRaiser {
    boolean selected();
    Widget getWidget();
}
