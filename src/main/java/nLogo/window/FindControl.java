/*
 * Icon button with a magnifier image. It calls find() or findAgain() on its FindTarget, and the
 * again flag chooses which call and the shown name.
 */
package nLogo.window;

import nLogo.awt.FindTarget;
import nLogo.awt.IconButton;
import nLogo.event.EditMenuEventRaiser;

public class FindControl
        extends IconButton
        implements EditMenuEventRaiser {
    private FindTarget target;
    private boolean again;

    public String displayName() {
        return again ? "Find Again" : "Find";
    }

    public void action() {
        if (again) {
            target.findAgain();
        } else {
            target.find();
        }
    }

    public FindControl(FindTarget target, boolean again) {
        super("/nLogo/resources/images/magnify.gif");
        this.target = target;
        this.again = again;
    }
}
