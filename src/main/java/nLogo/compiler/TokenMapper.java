package nLogo.compiler;

/**
 * The table of the language's fixed names (exposed primitive aliases). Words are matched without
 * regard to case; unknown words, "" included, give false.
 */
public class TokenMapper {

    public boolean isCommand(String word) {
        throw new UnsupportedOperationException("skeleton");
    }

    public boolean isReporter(String word) {
        throw new UnsupportedOperationException("skeleton");
    }

    public TokenMapper() {
    }
}
