package mask;

/**
 * A filter that allows only uppercase letters
 */
public final class UppercaseFilter extends CharacterFilter {
    @Override
    public boolean isValidCharacter(char c) {
        // Characters without case, such as digits and punctuation, are rejected here.
        return Character.isUpperCase(c);
    }

    @Override
    public char processCharacter(char c) {
        return Character.toUpperCase(c);
    }

}
