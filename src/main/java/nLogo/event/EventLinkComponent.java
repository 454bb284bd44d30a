package nLogo.event;

import java.awt.Container;

/**
 * A window that takes part in event delivery as if it were a child of its link parent.
 */
public interface EventLinkComponent {
    Container getLinkParent();

    void setLinkParent(Container c);
}
