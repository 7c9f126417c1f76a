/*
 * Passes a single ViewItem back to the caller through onResult.
 */
package callback;

import desktop.ViewItem;

public interface NestedResultCallback {
    void onResult(ViewItem item);
}
