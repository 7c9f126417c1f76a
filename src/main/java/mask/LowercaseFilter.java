package mask;

/**
 * A filter that allows only lowercase letters
 */
public final class LowercaseFilter extends CharacterFilter {
    @Override
    public boolean isValidCharacter(char c) {
        // Characters without case, such as digits and punctuation, are rejected here.
        return Character.isLowerCase(c);
    }

    @Override
    public char processCharacter(char c) {
        return Character.toLowerCase(c);
    }
}
