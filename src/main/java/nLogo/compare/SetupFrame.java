/*
 * Hosts the experiment's SetupPanel in a top-level frame, passing it the BehaviorSpace, this frame
 * and the compiler window. Closing only hides the frame, and activation may raise a full
 * recompile.
 */
package nLogo.compare;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import nLogo.event.CompileAllEvent;
import nLogo.event.CompileAllEventRaiser;
import nLogo.event.EventLinkComponent;
import nLogo.window.CompilerWindow;

public class SetupFrame
    extends Frame
    implements EventLinkComponent, CompileAllEventRaiser {
  private SetupPanel setupPanel;

  SetupPanel getPanel() {
    return setupPanel;
  }

  /**
   * Set once in the constructor; setLinkParent ignores its argument, so this parent stays fixed.
   */
  private Container linkParent;

  public Container getLinkParent() {
    return linkParent;
  }

  public void setLinkParent(Container c) {
  }

  SetupFrame(BehaviorSpace behaviorSpace,
      Container linkParent,
      CompilerWindow compiler) {
    this.linkParent = linkParent;
    addWindowListener(new WindowAdapter() {
      public final void windowClosing(WindowEvent e) {
        setVisible(false);
      }

      // Every activation raises a CompileAllEvent with this frame as its source, except during
      // an experiment: recompiling then would reallocate the world under the running runs.
      public final void windowActivated(WindowEvent e) {
        if (!setupPanel.comparisonMode())
          new CompileAllEvent(SetupFrame.this).raise();
      }
    });
    setTitle("BehaviorSpace: Experiment Setup");
    setLayout(new BorderLayout());
    // setupPanel is assigned here, before the frame can be shown and activated, so windowActivated
    // never reads it as null.
    setupPanel = new SetupPanel(behaviorSpace, this, compiler);
    add(setupPanel, BorderLayout.CENTER);
    Dimension wndSize = getToolkit().getScreenSize();
    setLocation(wndSize.width / 8, wndSize.height / 8);
    pack();
  }
}
