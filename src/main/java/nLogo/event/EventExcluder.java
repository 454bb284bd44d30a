package nLogo.event;

import java.util.Vector;

/**
 * A component that keeps events of the listed classes, raised outside it, from entering it.
 */
public interface EventExcluder {
    Vector eventsExcluded();
}
