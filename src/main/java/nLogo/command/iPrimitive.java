package nLogo.command;

/**
 * Anything that can head a parse tree.
 */
public interface iPrimitive {
    Syntax getSyntax();

    String displayName();
}
