/*
 * Returns an ArrayList of ViewItem objects to the caller via onResult.
 */
package callback;

import desktop.ViewItem;

import java.util.ArrayList;

public interface ListResultCallback {
    void onResult(ArrayList<ViewItem> viewItems);
}
