package nLogo.event;

import java.util.Vector;

/**
 * A component that keeps events of the listed classes, raised inside it, from leaving it.
 */
public interface EventContainer {
    Vector eventsContained();
}
