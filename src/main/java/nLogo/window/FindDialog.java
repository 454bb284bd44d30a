package nLogo.window;

import java.awt.Component;
import java.awt.Dialog;

import nLogo.awt.FindSupporter;
import nLogo.awt.InterfaceUtils;

/**
 * Non-modal search dialog for a FindSupporter: Next searches down from
 * getStartFindPosDown(), Previous up from getStartFindPosUp(); a hit is selected in the target.
 */
public class FindDialog extends Dialog {
  private final FindSupporter target;

  public FindDialog(FindSupporter target) {
    super(InterfaceUtils.getFrame((Component) target), "Find", false);
    this.target = target;
    throw new UnsupportedOperationException("skeleton");
  }

  public void find() {
    throw new UnsupportedOperationException("skeleton");
  }

  public void findAgain() {
    throw new UnsupportedOperationException("skeleton");
  }
}
