package nLogo.awt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

/**
 * One card of a CardStack: an optional toolbar on top of the view.
 */
public class ViewPanel extends Panel {
    private Component view = null;

    public ViewPanel() {
        setLayout(new BorderLayout());
    }

    public void addToolbar(Toolbar toolbar) {
        add(toolbar, BorderLayout.NORTH);
    }

    public void addView(Component view) {
        this.view = view;
        add(view, BorderLayout.CENTER);
    }

    /**
     * The focus goes to the view.
     */
    public void requestFocus() {
        if (view != null) view.requestFocus();
        else super.requestFocus();
    }
}
