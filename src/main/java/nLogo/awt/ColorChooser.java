/*
 * Shows a modal dialog with red, green and blue scrollbars and a swatch, and returns the color the
 * user settles on. choose() builds the dialog, whose constructor ends by calling show(). Because
 * the dialog is modal, that call blocks until OK or Cancel disposes it, and newColor is read
 * afterwards. Scrollbar moves feed setColor, which updates the swatch and the percent labels, and
 * Cancel restores oldColor before closing.
 */
package nLogo.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class ColorChooser extends Dialog
{
    /**
     * This is the color that choose() returns; it starts as oldColor and follows the scrollbars.
     */
    private Color newColor;
    private Color oldColor;
    private final Scrollbar rScroll=new ColorScrollbar();
    private final Scrollbar gScroll=new ColorScrollbar();
    private final Scrollbar bScroll=new ColorScrollbar();
    private final java.awt.Label rLabel=new java.awt.Label();
    private final java.awt.Label gLabel=new java.awt.Label();
    private final java.awt.Label bLabel=new java.awt.Label();
    private final Canvas swatch=new ColorSwatch(150,150);

    public static Color choose(java.awt.Frame parentFrame,Color oldColor)
    { return new ColorChooser(parentFrame,oldColor).newColor; }

    /**
     * Converts each 0 to 255 channel into a percent from 0 to 100; for example, red 200 gives
     * round(78.43) = 78. yankScrollbars is false when the call comes from a scrollbar, so the bars
     * are not pushed back while being dragged.
     */
    void setColor(Color newValue,boolean yankScrollbars)
    {
        newColor=newValue;
        swatch.setBackground(newColor);
        swatch.repaint();
        int r=(int)Math.round(newColor.getRed()*100/255.0);
        int g=(int)Math.round(newColor.getGreen()*100/255.0);
        int b=(int)Math.round(newColor.getBlue()*100/255.0);
        rLabel.setText("Red "+r+"%  ");
        gLabel.setText("Green "+g+"%  ");
        bLabel.setText("Blue "+b+"%  ");
        if(yankScrollbars)
        {
            rScroll.setValue(r);
            gScroll.setValue(g);
            bScroll.setValue(b);
        }
    }

    void revertColor() { newColor=oldColor; }

    ColorChooser(java.awt.Frame parentFrame,Color oldColor)
    {
        super(parentFrame,"Color Chooser",true);
        this.oldColor = oldColor;
        // oldColor must not be null, since setColor reads its channels; this call also sets the
        // labels and scrollbars to the starting color.
        setColor(oldColor,true);
        AdjustmentListener adjustmentListener=new AdjustmentListener()
        {
            public final void adjustmentValueChanged(AdjustmentEvent evt)
            {
                // This turns each percent back into 0 to 255: 78 gives round(198.9) = 199, so a
                // round trip can move a channel by one from the starting 200.
                setColor(new Color((int)Math.round(rScroll.getValue()*255/100.0),
                                   (int)Math.round(gScroll.getValue()*255/100.0),
                                   (int)Math.round(bScroll.getValue()*255/100.0)),false);
            }
        };
        rScroll.addAdjustmentListener(adjustmentListener);
        gScroll.addAdjustmentListener(adjustmentListener);
        bScroll.addAdjustmentListener(adjustmentListener);
        Button okButton=new Button("OK");
        okButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                // OK keeps whatever newColor holds.
                dispose();
            }
        });
        Button cancelButton=new Button("Cancel");
        cancelButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                revertColor();
                dispose();
            }
        });
        setLayout(new BorderLayout(5,5));
        Panel scrolls=new Panel();
        GridBagLayout gridbag=new GridBagLayout();
        scrolls.setLayout(gridbag);
        GridBagConstraints c=new GridBagConstraints();
        c.insets=new Insets(5,5,5,5);
        c.fill=GridBagConstraints.HORIZONTAL;
        // Using RELATIVE and then REMAINDER puts each label and its scrollbar on one row.
        c.gridwidth=GridBagConstraints.RELATIVE;
        gridbag.setConstraints(rLabel,c);
        scrolls.add(rLabel);
        c.gridwidth=GridBagConstraints.REMAINDER;
        gridbag.setConstraints(rScroll,c);
        scrolls.add(rScroll);
        c.gridwidth=GridBagConstraints.RELATIVE;
        gridbag.setConstraints(gLabel,c);
        scrolls.add(gLabel);
        c.gridwidth=GridBagConstraints.REMAINDER;
        gridbag.setConstraints(gScroll,c);
        scrolls.add(gScroll);
        c.gridwidth=GridBagConstraints.RELATIVE;
        gridbag.setConstraints(bLabel,c);
        scrolls.add(bLabel);
        c.gridwidth=GridBagConstraints.REMAINDER;
        gridbag.setConstraints(bScroll,c);
        scrolls.add(bScroll);
        Panel buttons=new Panel();
        buttons.setLayout(new RowLayout(3,0.5f,1.0f));
        buttons.add(cancelButton);
        buttons.add(okButton);
        add(scrolls,"Center");
        add(swatch,"West");
        add(buttons,"South");
        pack();
        setResizable(false);
        // The dialog is centered over the parent frame using the frame's location and size, or on
        // the screen when there is no parent.
        if(parentFrame!=null)
        {
            setLocation((parentFrame.getLocation().x+parentFrame.getSize().width/2
                         -getPreferredSize().width/2),
                        (parentFrame.getLocation().y+parentFrame.getSize().height/2
                         -getPreferredSize().height/2));
        }
        else
        {
            Dimension screenDim=Toolkit.getDefaultToolkit().getScreenSize();
            setLocation((screenDim.width-getPreferredSize().width)/2,
                        (screenDim.height-getPreferredSize().height)/2);
        }
        // The constructor blocks here until the dialog is disposed.
        show();
    }
}
