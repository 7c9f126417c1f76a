package mask;

/**
 * Must be extended for the implementation of character filters.
 */
public abstract class CharacterFilter {
    /**
     * @param c The character to check
     * @return true if the character is allowed in the position
     */
    public abstract boolean isValidCharacter(char c);


    /**
     * A filter can process a character, for example, making it lowercase
     *
     * @param c The character to process
     * @return The processed character.
     */
    public char processCharacter(char c) {
        // By default the character passes through unchanged. Subclasses override this to normalize
        // it, for example by changing its case.
        return c;
    }

    /**
     * Indicates if the filter prefills the mask with filtered characters
     *
     * @return true if the mask must be prefilled.
     */
    public boolean isPrepopulate() {
        // Prefilling is off by default. A subclass must override this to turn it on.
        return false;
    }
}
