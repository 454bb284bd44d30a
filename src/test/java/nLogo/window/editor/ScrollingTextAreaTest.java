/*
 * Tests the scrolling text area and its editor in a bare frame, without starting the whole
 * program. Each test builds a fresh area whose change listener counts edits, and every window is
 * disposed of afterwards. Typing and clicks are simulated by calling the editor's key and mouse
 * handlers with synthesized events on the event thread. Selections are read back through the find
 * positions the Find dialog uses.
 */
package nLogo.window.editor;

import static nLogo.window.Gui.find;
import static nLogo.window.Gui.press;
import static nLogo.window.Gui.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import nLogo.window.FindDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ScrollingTextAreaTest {
  private Frame frame;
  private ScrollingTextArea area;
  private Editor editor;
  private int changes = 0;

  @Before
  public void show() throws Exception {
    EventQueue.invokeAndWait(() -> {
      // The listener counts every change notice, so tests can tell whether setting text or typing
      // reports an edit.
      area = new ScrollingTextArea(true, e -> changes++);
      editor = (Editor) area.getComponent(0);
      frame = new Frame();
      frame.add(area);
      frame.setSize(400, 300);
      frame.setVisible(true);
    });
  }

  @After
  public void dispose() throws Exception {
    // Disposes of every window, so a Find dialog left open by a test is gone too.
    for (Window w : Window.getWindows()) w.dispose();
  }

  // selection start and end, as the find dialog reads them
  private String selection() {
    // The upward find position is one before the selection start, so adding 1 gives the start.
    return (area.getStartFindPosUp() + 1) + ".." + area.getStartFindPosDown();
  }

  @Test
  public void findIgnoresCaseWrapsAndFindAgainRepeats() throws Exception {
    EventQueue.invokeAndWait(() -> {
      area.text("to go\n  fd 1\nend\nto Go2 end");
      assertEquals("to go\n  fd 1\nend\nto Go2 end", area.text());
      // Offsets 6 to 10 cover "  fd" at the start of the second line.
      area.select(6, 10);
      assertEquals("6..10", selection());
      area.find();
      FindDialog d = (FindDialog) waitForDialog("Find");
      ((TextField) d.getComponent(0)).setText("GO");
      press((Button) find(d, Button.class, "Next"));
      // Searching ignores case, so from offset 10 the next match is "Go" in "Go2" at 20..22.
      assertEquals("20..22", selection());
      area.findAgain();
      // No later match exists, so the search wraps to "go" at 3..5.
      assertEquals("3..5", selection());
      press((Button) find(d, Button.class, "Previous"));
      // Going back from 3 wraps the other way, to 20..22.
      assertEquals("20..22", selection());
    });
  }

  @Test
  public void anAreaMadeForTheOldEditorFindsOnceSwitchedToTheNewOne() throws Exception {
    EventQueue.invokeAndWait(() -> {
      ScrollingTextArea.toggleNewEditor();
      // The area is created while the other editor is chosen, then the choice is switched back
      // before Find opens.
      ScrollingTextArea old = new ScrollingTextArea(false);
      ScrollingTextArea.toggleNewEditor();
      old.find();
      waitForDialog("Find");
    });
  }

  private void type(char c) {
    editor.keyTyped(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
  }

  private void key(int code) {
    editor.keyPressed(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
  }

  @Test
  public void editsReachTheListenerAndUndoClipboardWork() throws Exception {
    EventQueue.invokeAndWait(() -> {
      area.text("ab");
      // Setting text from code reports no change.
      assertEquals(0, changes);
      area.select(2, 2);
      type('c');
      type('\n');
      type('d');
      key(KeyEvent.VK_TAB);
      // Ctrl+M (a shortcut) types a carriage return that must not reach the text
      editor.keyTyped(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0, KeyEvent.CTRL_DOWN_MASK,
                                   KeyEvent.VK_UNDEFINED, '\r'));
      // c, the line break, d and the tab all land at the caret, while the Ctrl+M carriage return
      // is dropped.
      assertEquals("abc\nd\t", area.text());
      assertTrue(changes > 0);
      key(KeyEvent.VK_BACK_SPACE);
      key(KeyEvent.VK_LEFT);
      key(KeyEvent.VK_BACK_SPACE);
      // Backspace removes the tab, Left steps back over d, and a second Backspace removes the line
      // break before d.
      assertEquals("abcd", area.text());
      editor.undo();
      // One undo restores only the last deletion, the line break.
      assertEquals("abc\nd", area.text());
      area.select(0, 2);
      editor.cut();
      area.select(3, 3);
      editor.paste();
      // Cutting "ab" leaves "c\nd", and pasting it at offset 3, the end, gives "c\ndab".
      assertEquals("c\ndab", area.text());
      editor.selectAll();
      editor.clear();
      assertEquals("", area.text());
    });
  }

  private void click(int line, int column, int count) {
    // Gives the pixel of a character cell; the extra pixel in y keeps the point inside the line
    // and off its top edge.
    int x = editor.insets.left + column * editor.charWidth();
    int y = editor.insets.top + line * editor.charHeight() + 1;
    editor.mousePressed(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, count, false));
  }

  @Test
  public void doubleClickSelectsAWordAndTripleClickALine() throws Exception {
    EventQueue.invokeAndWait(() -> {
      area.text("to go\n  fd [1]\nend");
      click(1, 3, 2);
      assertEquals("8..10", selection());
      click(1, 5, 2);
      // At column 5, "[" is a word of its own, 11..12.
      assertEquals("11..12", selection());
      click(1, 3, 3);
      // A triple click selects the eight characters of the line plus its line break, 6..15.
      assertEquals("6..15", selection());
      click(1, 1, 1);
      assertEquals("7..7", selection());
    });
  }
}
