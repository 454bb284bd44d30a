package nLogo.window.cc;

import java.util.Vector;

/**
 * What the command line and the history button ask of the command center.
 */
public interface ExecutionListManager {
  void executeCurrentBuffer();
  Vector getExecutionList();
  void setExecutionString(ExecutionString es);
  void clearList();
}
