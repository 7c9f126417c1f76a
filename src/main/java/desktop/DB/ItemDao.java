/*
 * Declares the Room queries over ViewItemTable, the one table that holds desktop items, widgets
 * and folder contents. Rows are picked mostly by parentFolder together with pageNo. The
 * parentFolder value is a folder name such as "Desktop" or "Widgets", or the label of an app
 * folder. Rows are also picked by pkg, label, type and id. Room generates the implementation: each
 * @Query runs its SQL with :name bound to the parameter of that name, while @Insert, @Update and
 * @Delete act on whole entities by primary key. DesktopItemOps combines these calls into
 * multi-step removals and position saves.
 */
package desktop.DB;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import desktop.ViewItem;

import java.util.List;

@Dao
public interface ItemDao {

    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName ORDER BY id ASC")
    List<DesktopItem> getAllDataAsc(String folderName);

    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName AND pageNo = :pageNo ORDER BY id ASC")
    List<DesktopItem> getAllPageDataAsc(String folderName, int pageNo);

    /**
     * Room expands the types list into one bind parameter per element inside IN (...).
     */
    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName AND pageNo = :pageNo AND type IN (:types) ORDER BY id ASC")
    List<DesktopItem> getAllPageDataByTypes(String folderName, int pageNo, List<String> types);

    /**
     * LIMIT caps the result, so a totalGridSize of 20 returns at most the 20 lowest ids. In
     * SQLite, a negative limit means no limit.
     */
    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName AND pageNo = :pageNo ORDER BY id ASC LIMIT :totalGridSize")
    List<DesktopItem> getGridDataAsc(String folderName, int pageNo, int totalGridSize);

    /**
     * Same as getGridDataAsc, but the cap keeps the highest ids, newest-looking first.
     */
    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName AND pageNo = :pageNo ORDER BY id DESC LIMIT :totalGridSize ")
    List<DesktopItem> getGridDataDesc(String folderName, int pageNo, int totalGridSize);

    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName ORDER BY id DESC")
    List<DesktopItem> getAllDataDesc(String folderName);

    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName AND pageNo = :pageNo ORDER BY id DESC")
    List<DesktopItem> getAllPageDataDesc(String folderName, int pageNo);

    /**
     * For a single-entity return, Room yields the first result row, or null when nothing matches.
     * getEmptySlots runs the same filter and returns every row.
     */
    @Query("SELECT * FROM ViewItemTable WHERE type = :type AND parentFolder = :folderName AND pageNo = :pageNo")
    DesktopItem getEmptySlot(String folderName, int pageNo, String type);

    @Query("SELECT * FROM ViewItemTable WHERE type = :type AND parentFolder = :folderName AND pageNo = :pageNo")
    List<DesktopItem> getEmptySlots(String folderName, int pageNo, String type);

    /**
     * Same filter as getEmptySlots, returning all rows of the given type on that page.
     */
    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName AND pageNo = :pageNo AND type = :type")
    List<DesktopItem> folderHasFolders(String folderName, int pageNo, String type);

    /**
     * Matches type, label and page in any parentFolder.
     */
    @Query("DELETE FROM ViewItemTable WHERE type = :type AND label = :label AND pageNo = :pageNo")
    void deleteAppFolderItems(String type, String label, int pageNo);

    /**
     * Same statement as deletePageItems(String, int) and deletePageWidgets.
     */
    @Query("DELETE FROM ViewItemTable WHERE parentFolder = :folderName AND pageNo = :pageNo")
    void deleteFolderItems(String folderName, int pageNo);

    /**
     * Deletes everything on that page number in every folder, including contents of app folders
     * whose rows carry that pageNo.
     */
    @Query("DELETE FROM ViewItemTable WHERE pageNo = :currentPageNo")
    void deletePageItems(int currentPageNo);

    @Query("DELETE FROM ViewItemTable WHERE parentFolder = :parentFolder AND pageNo = :pageNo")
    void deletePageItems(String parentFolder, int pageNo);

    @Query("DELETE FROM ViewItemTable WHERE parentFolder = :folderName AND pageNo = :pageNo")
    void deletePageWidgets(String folderName, int pageNo);

    /**
     * Returns the first row in ascending id order, which is the lowest id among matches;
     * getWidgetDesc returns the highest.
     */
    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName AND isSystemWidget = :isSystemWidget AND widgetId = :widgetId ORDER BY id ASC")
    DesktopItem getWidgetAsc(String folderName, boolean isSystemWidget, int widgetId);

    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName AND isSystemWidget = :isSystemWidget AND widgetId = :widgetId AND pageNo = :pageNo")
    DesktopItem getPageWidget(String folderName, boolean isSystemWidget, int widgetId, int pageNo);

    /**
     * Unlike getPageWidget, this does not filter on isSystemWidget.
     */
    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName AND widgetId = :widgetId AND pageNo = :pageNo ORDER BY id ASC")
    List<DesktopItem> getSearchWidgetAsc(String folderName, int widgetId, int pageNo);

    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName AND isSystemWidget = :isSystemWidget AND widgetId = :widgetId ORDER BY id DESC")
    DesktopItem getWidgetDesc(String folderName, boolean isSystemWidget, int widgetId);

    /**
     * Removes every row with this widgetId, whatever its folder or page.
     */
    @Query("DELETE FROM ViewItemTable WHERE widgetId = :widgetId")
    void removeWidget(int widgetId);

    @Query("SELECT * FROM ViewItemTable WHERE parentFolder = :folderName AND isSystemWidget = :isSystemWidget")
    List<DesktopItem> getSystemWidgets(String folderName, boolean isSystemWidget);

    /**
     * Keeps the row and its id and blanks only label and type. updateEmptyItem also clears userId
     * and sets isCurrentUser to 1.
     */
    @Query("UPDATE ViewItemTable SET label = '', type = :emptyType WHERE id = :id")
    void updateItemToEmpty(int id, String emptyType);

    @Query("DELETE FROM ViewItemTable WHERE parentFolder = :parentFolder")
    void deleteAllFolderItems(String parentFolder);

    /**
     * Room finds the row to delete by the entity's primary key.
     */
    @Delete
    void delete(DesktopItem item);

    /**
     * Returns the number of rows changed, which is 0 when no row has the entity's primary key.
     */
    @Update
    int update(DesktopItem item);

    /**
     * Searches all folders and pages; getItemByLabel adds a page filter.
     */
    @Query("SELECT * FROM ViewItemTable WHERE label = :label AND type = :iconType")
    List<DesktopItem> getFolderByLabel(String label, String iconType);

    @Query("SELECT * FROM ViewItemTable WHERE label = :label AND type = :iconType AND pageNo = :pageNo")
    List<DesktopItem> getItemByLabel(String label, String iconType, int pageNo);

    List<DesktopItem> getItemByXpYp(int xp, int yp, boolean isLandscape);

    @Query("SELECT * FROM ViewItemTable WHERE xP = :xp AND yP = :yP")
    List<DesktopItem> getItemByXpYpLand(int xp, int yP);

    @Query("SELECT * FROM ViewItemTable WHERE xL = :xp AND yL = :yP")
    List<DesktopItem> getItemByXpYpPortrait(int xp, int yP);

    /**
     * Under SQL rules, NULL <> x is not true, so rows with a NULL parentFolder are never returned.
     */
    @Query("SELECT * FROM ViewItemTable WHERE pkg = :pkg AND parentFolder <> :folder1 AND parentFolder <> :folder2")
    List<DesktopItem> getItemByPkgExcludingFolders(String pkg, String folder1, String folder2);

    @Query("SELECT * FROM ViewItemTable WHERE pkg = :pkg AND parentFolder <> :folder")
    List<DesktopItem> getItemByPkgExcludingFolder(String pkg, String folder);

    @Query("SELECT * FROM ViewItemTable WHERE pkg = :pkg")
    List<DesktopItem> getItemByPkg(String pkg);

    @Query("SELECT * FROM ViewItemTable WHERE pkg = :pkg AND parentFolder = :parentFolder")
    List<DesktopItem> getItemByPkg(String pkg, String parentFolder);

    @Query("SELECT * FROM ViewItemTable")
    List<DesktopItem> getAllItems();

    @Query("SELECT * FROM ViewItemTable WHERE type = :iconType")
    List<DesktopItem> getItemsByType(String iconType);

    /**
     * Four-argument form used by DesktopItemOps.removeAppFolder, where parentFolder receives the
     * pager type.
     */
    @Query("SELECT * FROM ViewItemTable WHERE label = :itemName AND parentFolder = :parentFolder AND type = :type AND pageNo = :pageNo")
    List<DesktopItem> getItemByLabel(String itemName, String parentFolder, String type, int pageNo);

    @Query("SELECT * FROM ViewItemTable WHERE :label = :itemName AND parentFolder = :parentFolder AND type = :type AND pageNo = :pageNo")
    List<DesktopItem> getItemByLabel(String label, String itemName, String parentFolder, String type, int pageNo);

    /**
     * Matches any folder on the page.
     */
    @Query("SELECT * FROM ViewItemTable WHERE pkg = :pkg AND pageNo = :pageNo")
    List<DesktopItem> getItemByPkgAndPageNo(String pkg, int pageNo);

    /**
     * Room stores booleans as integers, so isCurrentUser compares against 0 or 1.
     */
    @Query("SELECT * FROM ViewItemTable WHERE pkg = :pkg AND infoName = :activityInfoName AND isCurrentUser = :isCurrentUser")
    List<DesktopItem> getItemByPkgAndInfoName(String pkg, String activityInfoName, boolean isCurrentUser);

    @Query("SELECT * FROM ViewItemTable WHERE label = :label AND pkg = :pkg AND parentFolder = :parentFolder")
    List<DesktopItem> getItemByPkg(String label, String pkg, String parentFolder);

    @Query("SELECT * FROM ViewItemTable WHERE label = :label AND pkg = :pkg AND parentFolder = :parentFolder AND pageNo = :pageNo")
    List<DesktopItem> getItemByPkg(String label, String pkg, String parentFolder, int pageNo);

    @Query("SELECT * FROM ViewItemTable WHERE label = :label AND pkg = :pkg AND isCurrentUser = :isCurrentUser")
    List<DesktopItem> getItemByPkg(String label, String pkg, boolean isCurrentUser);

    /**
     * Returns the new row id.
     */
    @Insert
    long insert(DesktopItem item);

    /**
     * Returns one row id for each list element, in list order.
     */
    @Insert
    long[] bulkInsert(List<DesktopItem> data);

    @Query("SELECT * FROM ViewItemTable WHERE id = :id")
    List<DesktopItem> getItemById(int id);

    @Query("SELECT * FROM ViewItemTable WHERE pkg = :pkg AND type = :type")
    List<DesktopItem> getAdItemByPkg(String pkg, String type);

    @Query("SELECT * FROM ViewItemTable WHERE type = :type AND parentFolder = :parentFolder")
    List<DesktopItem> getAdsItem(String type, String parentFolder);

    /**
     * Same query as getItemById(int); Java picks this overload for a long argument.
     */
    @Query("SELECT * FROM ViewItemTable WHERE id = :id")
    List<DesktopItem> getItemById(long id);

    void deleteItem(ViewItem item);

    /**
     * Sets one type on every row in that folder page.
     */
    @Query("UPDATE ViewItemTable SET type = :newType WHERE parentFolder = :folderName AND pageNo = :pageNo")
    void updateItemType(String folderName, String newType, int pageNo);

    /**
     * Moves one folder's rows from currentPageNo to updatedPageNo. Rows already on updatedPageNo
     * stay put, so both sets then share that page.
     */
    @Query("UPDATE ViewItemTable SET pageNo = :updatedPageNo WHERE parentFolder = :folderName AND pageNo = :currentPageNo")
    void updateAllFolderItemsPage(String folderName, int updatedPageNo, int currentPageNo);

    /**
     * Like updateAllFolderItemsPage, but for every folder. For example, updatePageNo(2, 3) moves
     * all page-3 rows onto page 2.
     */
    @Query("UPDATE ViewItemTable SET pageNo = :updatedPageNo WHERE pageNo = :currentPageNo")
    void updatePageNo(int updatedPageNo, int currentPageNo);

    void deleteItemByPkg(String pkg, int position);

    void deleteItemByPkg(String pkg, String mode);

    void deleteItemByPkg(String pkg, String infoName, boolean isCurrentUser);

    void deleteDesktopPageItems(int position);

    void deleteAppFolder(String label, String parentFolder, int pageNo);

    void deleteAllDesktopItems();

    /**
     * Same statement as deleteAllFolderItems.
     */
    @Query("DELETE FROM ViewItemTable WHERE parentFolder = :parentFolder")
    void deleteAllItemsInFolder(String parentFolder);

    /**
     * Changes every row that matches label and type, on any page or folder.
     */
    @Query("UPDATE ViewItemTable SET resIdName = :resIdName, themeResIdName = :themeResIdName WHERE label = :label AND type = :iconType")
    void updateRecycleBinIcon(String resIdName, String themeResIdName, String label, String iconType);

    void updateItemPortrait(ViewItem item, int pageNo);

    void updateItemPortraitBackground(ViewItem item, int pageNo);

    void updateItemLandscape(ViewItem item, int pageNo);

    void updateItemLandscapeBackground(ViewItem item, int pageNo);

    @Query("UPDATE ViewItemTable SET userId = '', label = '', type = :emptyType, isCurrentUser = 1 WHERE id = :id")
    void updateEmptyItem(int id, String emptyType);

    void disableWidgetResize();

    /**
     * Sets useMask only on rows with no themeResIdName whose type is outside excludedTypes; all
     * other columns are untouched.
     */
    @Query("UPDATE ViewItemTable SET useMask = 1 WHERE themeResIdName IS NULL AND type NOT IN (:excludedTypes)")
    void setMaskForIcons(List<String> excludedTypes);

    /**
     * Resets theming on every row of the table, with no WHERE clause.
     */
    @Query("UPDATE ViewItemTable SET useTheme = 0, useMask = 0, themeResIdName = NULL, themePackage = NULL")
    void setDefaultIcons();

    /**
     * Writes the size and both portrait and landscape positions onto every row that matches
     * folder, system flag and widgetId.
     */
    @Query("UPDATE ViewItemTable SET widgetWidthDp = :widgetWidthDp, widgetHeightDp = :widgetHeightDp, xP = :xP, xL = :xL, yP = :yP, yL = :yL WHERE parentFolder = :folderName AND isSystemWidget = :isSystemWidget AND widgetId = :widgetId")
    void updateWidget(String folderName, boolean isSystemWidget, int widgetId, int widgetWidthDp, int widgetHeightDp, int xP, int xL, int yP, int yL);
}
