/*
 * Required source of CreateAMonEvent: its selection state, active monitor and agent class.
 */
package nLogo.event;

import nLogo.window.monitors.AgentMonitor;

public interface CreateAMonEventRaiser {
    boolean selected();
    AgentMonitor activeMonitor();
    Class agentType();
}
