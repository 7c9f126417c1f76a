/*
 * Hands one boolean result back to the caller through onResult.
 */
package callback;

public interface BoolResultCallback {
    void onResult(boolean result);
}
