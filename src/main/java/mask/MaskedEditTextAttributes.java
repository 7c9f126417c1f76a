/*
 * Attribute table: MaskedEditText holds one attribute id, read at index MaskedEditText_mask, which
 * is 0.
 */
package mask;

public final class MaskedEditTextAttributes {
    public static final int MaskedEditText_mask = 0;

    private MaskedEditTextAttributes() {}

    public static final int[] MaskedEditText = new int[]{2130969344};
}
