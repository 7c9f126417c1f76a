package mask;

/**
 * A filter that allows only alphanumeric characters
 */
public final class AlphanumericFilter extends CharacterFilter {
    @Override
    public boolean isValidCharacter(char c) {
        // Character.isLetterOrDigit accepts Unicode letters and digits from any script, not just
        // ASCII.
        return Character.isLetterOrDigit(c);
    }
}
