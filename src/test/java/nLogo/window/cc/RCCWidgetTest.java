/*
 * Tests the program's command center by sending synthesized key and mouse events straight to its
 * command line and agent prompt on the event thread. The results are read back from the output
 * area, the input buffer and the world. One started program and its widgets are shared by all
 * tests, so tests that leave text in the buffer clear it at the end. Turtle counts and patch
 * colours are polled, since a command's effects appear only some time after Enter.
 */
package nLogo.window.cc;

import static nLogo.window.Gui.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import nLogo.event.SaveOutputEvent;
import nLogo.window.Engine;
import nLogo.window.Gui;

import org.junit.BeforeClass;
import org.junit.Test;

/** The command center as the started program holds it. */
public class RCCWidgetTest {
  /**
   * Looked up once in start() and shared by every test.
   */
  private static Engine nle;
  private static RCCWidget cc;
  private static TextLine line;

  @BeforeClass
  public static void start() throws Exception {
    nle = Gui.start();
    cc = (RCCWidget) find(nle, RCCWidget.class);
    line = (TextLine) find(cc, TextLine.class);
  }

  // types the text into the command line, then Enter unless it is left out
  private static void type(String text, boolean enter) throws Exception {
    EventQueue.invokeAndWait(() -> {
      // Each character goes as a KEY_TYPED event with VK_UNDEFINED as its key code; the appended
      // "\n" acts as Enter.
      for (char c : (enter ? text + "\n" : text).toCharArray())
        line.keyTyped(new KeyEvent(line, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
    });
  }

  private static void key(int code) throws Exception {
    EventQueue.invokeAndWait(() ->
        line.keyPressed(new KeyEvent(line, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
  }

  private static String output() {
    // The output text is the first child of the output panel.
    return ((TextArea) cc.output.getComponent(0)).getText();
  }

  private static int turtles() { return nle.world.turtles().number(); }

  private static void waitFor(int turtles) throws Exception {
    // Polls up to 100 times at 50 ms, about 5 s, then asserts, so a timeout fails showing both
    // counts.
    for (int i = 0; i < 100 && turtles() != turtles; i++) Thread.sleep(50);
    assertEquals(turtles, turtles());
  }

  @Test
  public void aCommandRunsIsEchoedAndOutputCanBeClearedAndExported() throws Exception {
    int before = turtles();
    type("create-turtles 3", true);
    waitFor(before + 3);
    // A command that runs leaves the buffer empty and is echoed after the observer prompt O>.
    assertEquals("", cc.exBuffer.getCurrentBuffer());
    assertTrue(output(), output().endsWith("O> create-turtles 3\n"));
    File file = File.createTempFile("output", ".txt");
    EventQueue.invokeAndWait(() -> new SaveOutputEvent(nle, file.getPath()).raise());
    // Exporting through SaveOutputEvent writes exactly the text the output area shows.
    assertEquals(output(), new String(Files.readAllBytes(file.toPath())));
    file.delete();
    cc.clearButton.action();
    assertEquals("", output());
  }

  @Test
  public void anErrorIsShownAndMarkedAndRunsNothing() throws Exception {
    int before = turtles();
    type("create-turtles 2 no-such-word", true);
    // "create-turtles 2 " is 17 characters long, so the 12-character unknown word is selected from
    // 17 to 29, whichever end the cursor is at.
    assertTrue(output(), output().contains("ERROR: "));
    assertEquals("create-turtles 2 no-such-word", cc.exBuffer.getCurrentBuffer());
    assertTrue(line.selected());
    assertEquals(17, Math.min(line.anchor(), line.cursorPos()));
    assertEquals(29, Math.max(line.anchor(), line.cursorPos()));
    // The 300 ms pause gives a wrongly started command time to show up before the count is
    // compared.
    Thread.sleep(300);
    assertEquals(before, turtles());
    cc.exBuffer.clearBuffer();
  }

  @Test
  public void upAndDownWalkTheHistory() throws Exception {
    type("create-turtles 1", true);
    type("create-turtles 2", true);
    type("partly typed", false);
    // Two Ups step back past the newer command to the older one. Down then returns to the newer
    // one, and a second Down restores the unsent text.
    key(KeyEvent.VK_UP);
    key(KeyEvent.VK_UP);
    assertEquals("create-turtles 1", cc.exBuffer.getCurrentBuffer());
    key(KeyEvent.VK_DOWN);
    assertEquals("create-turtles 2", cc.exBuffer.getCurrentBuffer());
    key(KeyEvent.VK_DOWN);
    assertEquals("partly typed", cc.exBuffer.getCurrentBuffer());
    cc.exBuffer.clearBuffer();
  }

  @Test
  public void deleteRemovesTheNextCharacterAndTypesNothing() throws Exception {
    type("abc", false);
    key(KeyEvent.VK_LEFT);
    // the Delete key is pressed, then typed as the character 127
    key(KeyEvent.VK_DELETE);
    type("\u007f", false);
    // Left puts the cursor before c, so Delete removes c, and the 127 typed for that key adds
    // nothing.
    assertEquals("ab", cc.exBuffer.getCurrentBuffer());
    cc.exBuffer.clearBuffer();
  }

  private static double pcolor(int x, int y) {
    return ((Number) nle.world.getPatchAt(x, y).getPatchVariable(2)).doubleValue();
  }

  @Test
  public void thePromptChoosesTheAgentsTheLineRunsOn() throws Exception {
    // The same press is reused for every click on the prompt; each press steps to the next agent
    // type.
    MouseEvent click = new MouseEvent(cc.linePrompt, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false);
    EventQueue.invokeAndWait(() -> {
      cc.linePrompt.mousePressed(click);
      cc.linePrompt.mousePressed(click);
    });
    // Two presses from the observer give type 2, which echoes with the P> prompt.
    assertEquals(2, cc.linePrompt.agentType());
    type("set pcolor 15", true);
    assertTrue(output(), output().endsWith("P> set pcolor 15\n"));
    // Patch (3, -2) is polled first, then (0, 0) is checked, to show the command ran on more than
    // one patch.
    for (int i = 0; i < 100 && pcolor(3, -2) != 15; i++) Thread.sleep(50);
    assertEquals(15.0, pcolor(3, -2), 0);
    assertEquals(15.0, pcolor(0, 0), 0);
    EventQueue.invokeAndWait(() -> cc.linePrompt.mousePressed(click));
    // A third press returns to type 0, so the prompt cycles through three types.
    assertEquals(0, cc.linePrompt.agentType());
  }
}
