package nLogo.command;

/**
 * A primitive with language names; the first alias is the canonical one.
 */
public interface iExposed {
    String[] getAliases();
}
