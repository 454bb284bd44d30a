/*
 * Wraps a text widget that is either this package's Editor or the awt TextArea. Each instance
 * picks one from a shared default, and the choice can be changed at runtime. Each public method
 * checks useNewEditor and forwards to the current widget; the other one is null. toggleNewEditor
 * flips the default and swaps the widget in every listed instance, carrying the text across. Focus
 * changes are tracked in hasFocus and, for Editor, raised again as focus events. Edit menu
 * commands reach Editor only while it has focus, and text changes from TextArea go to the optional
 * listener.
 */
package nLogo.window.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import nLogo.awt.FindSupporter;
import nLogo.awt.InterfaceUtils;
import nLogo.awt.TextArea;
import nLogo.awt.WidgetPanel;
import nLogo.event.EditMenuEvent;
import nLogo.event.EditMenuEventHandler;
import nLogo.event.FocusEventRaiser;
import nLogo.util.Exceptions;
import nLogo.window.FindDialog;

public class ScrollingTextArea        
               extends WidgetPanel 
               implements FocusListener,
                          TextListener,
                          EditMenuEventHandler,
                          FocusEventRaiser,
                          FindSupporter {
  /**
   * Live instances, so toggleNewEditor can reach them. The constructor and addNotify add each
   * instance and removeNotify removes it, so an instance never shown stays listed.
   */
  private static Vector instances = new Vector(); 
  /**
   * Default read by each constructor; toggleNewEditor flips it.
   */
  private static boolean newInstancesUseNewEditor = true;
  private TextArea textArea;
  private Editor editor;
  private FindDialog findDialog;
  /**
   * Kept so that an Editor created later by useNewEditor gets the same tab behaviour.
   */
  private boolean tabKeyInserts;
  private TextListener listener;
  private boolean useNewEditor = true;
  /**
   * True until the first requestFocus on the TextArea, which moves the caret to the start once.
   */
  private boolean macBugHack=true;
  private boolean hasFocus = false;

  /**
   * Each instance flips its own flag rather than copying the new default, so an instance that
   * differs from the default keeps differing.
   */
  public static void toggleNewEditor() {
    newInstancesUseNewEditor = !newInstancesUseNewEditor;
    for(int i=0;i<instances.size();i++){
      ScrollingTextArea sta = (ScrollingTextArea) instances.elementAt(i);
      sta.useNewEditor(!sta.useNewEditor);
    }
  }

  /**
   * The contains check stops an instance that was already added by its constructor from being
   * listed twice.
   */
  public void addNotify(){
    super.addNotify();
    if (!instances.contains(this)) instances.addElement(this);
  }

  public void removeNotify(){
    super.removeNotify();
    instances.removeElement(this);
  }

  /**
   * Read the text from the outgoing widget before nulling it. Here the new Editor is filled from
   * textArea, and the other branch fills textArea from editor.
   */
  void useNewEditor(boolean useNewEditor) {
    this.useNewEditor=useNewEditor;
    if (useNewEditor) {
      remove(textArea);
      // Created only once, so switching back and forth reuses the same dialog.
      if (findDialog == null) findDialog = new FindDialog(this);
      editor = new Editor(this, tabKeyInserts);
      editor.addFocusListener(this);
      add(editor, BorderLayout.CENTER);
      editor.setText(textArea.getText());
      editor.requestFocus();
      textArea = null;
    }
    else {
      remove(editor);
      textArea = InterfaceUtils.makeTextArea(true,true); 
      setBackground(Color.white);
      textArea.setBackground(Color.white);
      textArea.addTextListener(this);
      textArea.addFocusListener(this);
      textArea.setText(editor.getText());
      textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
      add(textArea, BorderLayout.CENTER);
      if(System.getProperty("os.name").equals("Mac OS X")){
        textArea.setFont(new Font("Monospaced",Font.PLAIN,12));
      }
      textArea.requestFocus(); 
      editor = null;
    }
    // Needed because a child was replaced after the panel was laid out; validate runs the
    // BorderLayout again.
    invalidate();
    validate();
  }

  void setEditable(boolean editable) {
    if (useNewEditor) {
      if (editor != null) {}
    }
    else {
      if (textArea != null) textArea.setEditable(editable);
    }
  }

  public void requestFocus() {
    if (useNewEditor) editor.requestFocus();
    else {
      if(macBugHack){
        textArea.setCaretPosition(0);
        macBugHack=false;
      }
      textArea.requestFocus();
    }
  }
  
  /**
   * hasFocus gates handleEditMenuEvent, so menu commands act only on the focused instance.
   */
  public void focusGained(FocusEvent e) {
    hasFocus = true;
    if (useNewEditor) new nLogo.event.FocusEvent(this,true).raise();
  }

  public void focusLost(FocusEvent e) {
    hasFocus = false;
    if (useNewEditor) new nLogo.event.FocusEvent(this,false).raise();
  }

  /**
   * Writes only when the text differs, so the widget and its listeners are not disturbed by
   * setting the same text. Failures go to Exceptions.handle.
   */
  public void text(String text) {
    try {
      if (!text.equals(text()))
        if (useNewEditor) editor.setText(text);
        else textArea.setText(text);
    } catch (Exception ex) { Exceptions.handle(ex); }
  }  

  /**
   * If the widget throws, the error is handled and an empty string is returned.
   */
  public String text() {
    try {
      if (useNewEditor) return editor.getText();
      else return textArea.getText();
    } catch (Exception ex) { Exceptions.handle(ex); return ""; }
  }

  public String getText() {
    return text();
  }
  
  public Font getFont() {
    if (useNewEditor) return editor.getFont();
    else return textArea.getFont();
  }
  
  public void setFont(Font newFont) {
    if (useNewEditor) {
      editor.setFont(newFont);
      editor.repaint();
    }
    else textArea.setFont(newFont);
  }
  
  public void textValueChanged(TextEvent e) {
    try {
      if (listener != null) listener.textValueChanged(e);
    } catch (Exception ex) { Exceptions.handle(ex); }
  }
  
  public String toString() {
    return(text());
  } 
  
  /**
   * Editor searches through the FindDialog, while the awt TextArea runs its own find.
   */
  public void find() {
    if (useNewEditor) findDialog.find();
    else textArea.find();
  }
  
  public void findAgain() {
    if (useNewEditor) findDialog.findAgain();
    else textArea.findAgain();
  }
  
  /**
   * Reads from editor directly, so this is only meaningful while useNewEditor is true.
   */
  public int getStartFindPosDown() {
    return editor.getStartFindPosDown();
  }
  
  public int getStartFindPosUp() {
    return editor.getStartFindPosUp();
  }
  
  /**
   * Focus is requested first, so the selection lands in the widget that will show it.
   */
  public void select(int start, int end) {
    requestFocus();
    if (useNewEditor) editor.select(start, end);
    else {
      textArea.select(start, end); 
      textArea.select(start, end);
    }
  }
  
  /**
   * Matches on the menu item's name string; unknown names and events on an unfocused or TextArea
   * instance are ignored.
   */
  public void handleEditMenuEvent(EditMenuEvent e) {
    if (useNewEditor && hasFocus) {
      if (e.name().equals("Cut"))      editor.cut();
      else if (e.name().equals("Copy"))     editor.copy();
      else if (e.name().equals("Paste"))    editor.paste();
      else if (e.name().equals("Clear"))    editor.clear();
      else if (e.name().equals("Select All")) editor.selectAll();
      else if (e.name().equals("Undo"))    editor.undo();
      else if (e.name().equals("Find"))     find();
      else if (e.name().equals("Find Again")) findAgain();
    }
  }
  
  public ScrollingTextArea(boolean tabKeyInserts) {
    this(tabKeyInserts, null);
  }
  
  public ScrollingTextArea(boolean tabKeyInserts, TextListener listener) {
    this.listener = listener;
    this.tabKeyInserts = tabKeyInserts;
    // Listed here at construction, before addNotify, so toggleNewEditor also reaches instances not
    // yet shown.
    instances.addElement(this);
    try {
      useNewEditor = newInstancesUseNewEditor;
      setLayout(new BorderLayout());
      if (useNewEditor) {
        findDialog = new FindDialog(this);
        editor = new Editor(this, tabKeyInserts);
        editor.addFocusListener(this);
        add(editor, BorderLayout.CENTER);
      }
      else {
        textArea = InterfaceUtils.makeTextArea(true,true); 
        setBackground(Color.white);
        textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        textArea.addTextListener(this);
        textArea.addFocusListener(this);
        add(textArea, BorderLayout.CENTER);
      }
    }
    catch(Exception ex) {Exceptions.handle(ex);}
  }  
  
}
