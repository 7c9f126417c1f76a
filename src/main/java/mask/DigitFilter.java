package mask;

/**
 * A filter that allows only digits
 */
public final class DigitFilter extends CharacterFilter {
    @Override
    public boolean isValidCharacter(char c) {
        // Character.isDigit accepts decimal digits from any Unicode script, not only 0 through 9.
        return Character.isDigit(c);
    }
}
