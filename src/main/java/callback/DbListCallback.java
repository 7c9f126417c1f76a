/*
 * Delivers a List of DesktopItem objects back to a waiting caller.
 */
package callback;

import desktop.DB.DesktopItem;

import java.util.List;

public interface DbListCallback {
    void onResult(List<DesktopItem> dbItems);
}
