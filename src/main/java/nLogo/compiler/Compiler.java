package nLogo.compiler;

import nLogo.agent.Model;
import nLogo.nvm.JobOwner;
import nLogo.util.ArrayList;

/**
 * Compiles source into a Model: declarations, procedures and one program.
 */
public class Compiler {

    public final CompilerErrorBox errorBox;

    static void cAssert(boolean ok, String message, Token token)
        throws CompilerError {
        if (!ok) {
            throw new CompilerError(message, token);
        }
    }

    static void cAssert(boolean ok, String message, ExpressionElement e)
        throws CompilerError {
        if (!ok) {
            throw new CompilerError(message, e);
        }
    }

    /**
     * Compiles the procedures window; globalNames are the slider and switch names. Returns null if
     * there is any error (it goes in errorBox).
     */
    public Model compileModel(String source, ArrayList globalNames, JobOwner owner) {
        throw new UnsupportedOperationException("skeleton");
    }

    /**
     * Compiles widget code against base (null means empty); base's program keeps its addresses in
     * the result. Returns null if there is any error. The owner may be any object or null.
     */
    public Model compileMoreCode(String source, Model base, Object owner) {
        throw new UnsupportedOperationException("skeleton");
    }

    public Compiler(CompilerErrorBox errorBox) {
        this.errorBox = errorBox;
    }
}
