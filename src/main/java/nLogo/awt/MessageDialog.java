/*
 * Shows read-only text in one shared dialog with a Dismiss button. init creates it, and the static
 * show methods reuse it for each message. Dismissing or closing only hides it, so it stays ready
 * for the next message. Subclasses add buttons through addButtons.
 */
package nLogo.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MessageDialog extends Dialog {
    private static final int DEFAULT_ROWS = 15;
    private static final int DEFAULT_COLUMNS = 60;

    // Singleton
    protected static MessageDialog dialog;
    /**
     * Replaces any earlier shared dialog. Calling the static show before init fails with a
     * NullPointerException because dialog is still null.
     */
    public static MessageDialog init(Component owner) {
	dialog = new MessageDialog(owner);
	return dialog;
    }

    public static void show(String title, String message) {
        show(title, message, DEFAULT_ROWS, DEFAULT_COLUMNS);
    }

    public static void show(String title, String message,
            int rows, int columns) {
        dialog.doShow(title, message, rows, columns);
    }

    private java.awt.Frame parentFrame;
    public Container getLinkParent () { return parentFrame; }
    public void setLinkParent (Container c) {}

    /**
     * Field initializers run before the constructor body, so the text area exists when the
     * constructor adds it.
     */
    protected final TextArea textArea = 
        InterfaceUtils.makeTextArea(DEFAULT_ROWS, DEFAULT_COLUMNS, true, true);

    protected void addButtons (Panel buttonPanel) {
        Button button = new Button("Dismiss");
        button.addActionListener(
            (new ActionListener() { 
                    public final void actionPerformed(ActionEvent e) {
                        setVisible(false);
                    }
                }));
        buttonPanel.add(button);
    }

    /**
     * Rows and columns are reset on every call so that pack resizes the dialog to this message's
     * requested area.
     */
    protected void doShow(String title, String message, int rows, int cols){ 
        setTitle(title); 
        textArea.setText(message);
        textArea.setRows(rows);
        textArea.setColumns(cols);
        pack(); 
        show(); 
    }    

    /**
     * Adds 3 pixels at the top and 5 on each side to the frame insets.
     */
    public Insets getInsets() {
        Insets insets = super.getInsets();
        return 
            new Insets(insets.top + 3, insets.left + 5, 
                insets.bottom, insets.right + 5);
    }

    protected MessageDialog(Component owner) {
        super(InterfaceUtils.getFrame(owner));
        this.parentFrame = InterfaceUtils.getFrame(owner);
        setBackground(Color.lightGray);
        addWindowListener(new WindowAdapter() { 
        	public void windowClosing(WindowEvent e) { 
        	    setVisible(false); 
        	}
            });
        setLayout ( new BorderLayout() );
        textArea.setEditable(false);
        add(textArea, "Center");
        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        add(buttonPanel, "South");
        // This is called from the constructor, so an override runs before fields declared in a
        // subclass are initialized.
        addButtons(buttonPanel);
        pack();
	if (parentFrame != null) {
	    // Centers the dialog on the frame: frame origin plus half the frame size minus half the
	    // dialog size. A frame at (100,50) that is 800x600 and a 400x300 dialog give (300,200).
	    setLocation( parentFrame.getLocation().x
		    	 + parentFrame.getSize().width / 2
		    	 - getPreferredSize().width / 2,
		    parentFrame.getLocation().y
		         + parentFrame.getSize().height / 2
		         - getPreferredSize().height / 2  );
        }
	else {
	    Dimension screenDim = Toolkit.getDefaultToolkit().
		getScreenSize();
	    setLocation(
		(screenDim.width - getPreferredSize().width) / 2,
		(screenDim.height - getPreferredSize().height) / 2);
	}

    }
}
