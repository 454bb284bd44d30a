/*
 * Required source of DirtyUserEvent; dirtyMonitor(...) is the call through which a handler hands
 * back its DirtyMonitor.
 */
package nLogo.event;

import nLogo.window.DirtyMonitor;

public interface DirtyUserEventRaiser {
    void dirtyMonitor(DirtyMonitor dirtyMonitor);
}
