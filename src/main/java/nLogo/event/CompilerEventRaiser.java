/*
 * Required source of CompilerEvent, exposing the compile's errors by index, plus its widget and
 * model.
 */
package nLogo.event;

import nLogo.agent.Model;
import nLogo.awt.Widget;
import nLogo.compiler.CompilerError;

public interface CompilerEventRaiser {
    CompilerError getError(int n);
    int getErrorCount();
    Widget widget();
    Model model();
}
