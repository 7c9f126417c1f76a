package mask;

/**
 * A filter that allows only letters
 */
public final class LetterFilter extends CharacterFilter {
    @Override
    public boolean isValidCharacter(char c) {
        // Character.isLetter accepts letters from any script, including accented and non-Latin
        // letters.
        return Character.isLetter(c);
    }
}
