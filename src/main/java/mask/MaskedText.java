package mask;

/**
 * Interface that must be implemented by masks
 */
public interface MaskedText extends CharSequence {
    /**
     * @return The unmasked string, with only editable characters.
     */
    String getUnMaskedString();
}
