package nLogo.window.cc;

/**
 * The text a command center line holds.
 */
public interface ExecutionBuffer {
  String getCurrentBuffer();
  void setBuffer(String buffer);
  void clearBuffer();
}
