/*
 * Maps each row of the Room table "ViewItemTable" to one desktop item, using public fields as
 * columns and plain getters and setters around them. Fields left unset keep their declared
 * defaults when a new object is inserted: -1 for xP, yP, xL, yL and pageNo, "Desktop" for
 * parentFolder, 150 for both widget sizes, empty strings for userId, label and rename, and true
 * for isCurrentUser. No accessor checks its input, so nulls and out-of-range numbers are stored as
 * given.
 */
package desktop.DB;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "ViewItemTable")
public class DesktopItem {

    /**
     * With autoGenerate, Room treats an id of 0 on insert as unset and assigns the next key. A new
     * object starts at 0, so it gets a fresh row unless setId is called first.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "infoName")
    public String infoName;
    /**
     * Starts as an empty string rather than null, so code that reads it from a new object gets "".
     */
    @ColumnInfo(name = "userId")
    public String userId = "";
    @ColumnInfo(name = "type")
    public String type;
    @ColumnInfo(name = "time")
    public String time;
    @ColumnInfo(name = "url")
    public String url;
    @ColumnInfo(name = "isSet")
    public boolean isSet;
    @ColumnInfo(name = "isLocked")
    public boolean isLocked;
    @ColumnInfo(name = "isHidden")
    public boolean isHidden;
    /**
     * xP, yP, xL and yL all start at -1 rather than Java's default of 0, so a row whose values
     * were never assigned holds -1 and can be told apart from one that stores 0.
     */
    @ColumnInfo(name = "xP")
    public int xP = -1;
    @ColumnInfo(name = "yP")
    public int yP = -1;
    @ColumnInfo(name = "xL")
    public int xL = -1;
    @ColumnInfo(name = "yL")
    public int yL = -1;
    @ColumnInfo(name = "pkg")
    public String pkg;
    /**
     * noti_count and notiColor have no initializer, so they start at 0.
     */
    @ColumnInfo(name = "noti_count")
    public int noti_count;
    @ColumnInfo(name = "notiColor")
    public int notiColor;
    @ColumnInfo(name = "resIdName")
    public String resIdName;
    @ColumnInfo(name = "themePackage")
    public String themePackage;
    @ColumnInfo(name = "themeResIdName")
    public String themeResIdName;
    @ColumnInfo(name = "label")
    public String label = "";
    @ColumnInfo(name = "useMask")
    public boolean useMask = false;
    /**
     * An item whose parentFolder is never set is stored with the literal "Desktop".
     */
    @ColumnInfo(name = "parentFolder")
    public String parentFolder = "Desktop";
    @ColumnInfo(name = "useTheme")
    public boolean useTheme = false;
    @ColumnInfo(name = "isSystemWidget")
    public boolean isSystemWidget = false;
    /**
     * Unlike the other boolean columns, this one defaults to true.
     */
    @ColumnInfo(name = "isCurrentUser")
    public boolean isCurrentUser = true;
    @ColumnInfo(name = "folderIconIndex")
    public int folderIconIndex;
    @ColumnInfo(name = "widgetId")
    public int widgetId;
    /**
     * A new item has a widget size of 150 by 150 in each direction until the setters change it.
     */
    @ColumnInfo(name = "widgetWidthDp")
    public int widgetWidthDp = 150;
    @ColumnInfo(name = "widgetHeightDp")
    public int widgetHeightDp = 150;
    /**
     * Like the four position fields, pageNo starts at -1 rather than 0.
     */
    @ColumnInfo(name = "pageNo")
    public int pageNo = -1;
    @ColumnInfo(name = "rename")
    public String rename = "";

    @ColumnInfo(name = "isResizeEnabled")
    public boolean isResizeEnabled = false;

    /**
     * Each getter returns its field as stored, with no defaulting, so a null String column comes
     * back as null.
     */
    public int getFolderIconIndex() {
        return folderIconIndex;
    }
    public int getId() {
        return id;
    }
    public String getInfoName() {
        return infoName;
    }
    public String getLabel() {
        return label;
    }
    public int getNotiColor() {
        return notiColor;
    }
    public int getNoti_count() {
        return noti_count;
    }
    public int getPageNo() {
        return pageNo;
    }
    public String getParentFolder() {
        return parentFolder;
    }
    public String getPkg() {
        return pkg;
    }
    public String getRename() {
        return rename;
    }
    public String getResIdName() {
        return resIdName;
    }
    public String getThemePackage() {
        return themePackage;
    }
    public String getThemeResIdName() {
        return themeResIdName;
    }
    public String getTime() {
        return time;
    }
    public String getType() {
        return type;
    }
    public String getUrl() {
        return url;
    }
    public String getUserId() {
        return userId;
    }
    public int getWidgetHeightDp() {
        return widgetHeightDp;
    }
    public int getWidgetId() {
        return widgetId;
    }
    public int getWidgetWidthDp() {
        return widgetWidthDp;
    }
    public int getxL() {
        return xL;
    }
    public int getxP() {
        return xP;
    }
    public int getyL() {
        return yL;
    }
    public int getyP() {
        return yP;
    }
    public boolean isCurrentUser() {
        return isCurrentUser;
    }
    public boolean isHidden() {
        return isHidden;
    }
    public boolean isLocked() {
        return isLocked;
    }
    public boolean isResizeEnabled() {
        return isResizeEnabled;
    }
    public boolean isSet() {
        return isSet;
    }
    public boolean isSystemWidget() {
        return isSystemWidget;
    }
    public boolean isUseMask() {
        return useMask;
    }
    public boolean isUseTheme() {
        return useTheme;
    }
    /**
     * Boolean setters drop the "is" prefix from the field they write, so setCurrentUser writes
     * isCurrentUser and setSet writes isSet.
     */
    public void setCurrentUser(boolean currentUser) {
        isCurrentUser = currentUser;
    }
    public void setFolderIconIndex(int folderIconIndex) {
        this.folderIconIndex = folderIconIndex;
    }
    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public void setLocked(boolean locked) {
        isLocked = locked;
    }
    public void setNotiColor(int notiColor) {
        this.notiColor = notiColor;
    }
    public void setNoti_count(int noti_count) {
        this.noti_count = noti_count;
    }
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }
    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
    public void setRename(String rename) {
        this.rename = rename;
    }
    public void setResIdName(String resIdName) {
        this.resIdName = resIdName;
    }
    public void setResizeEnabled(boolean resizeEnabled) {
        isResizeEnabled = resizeEnabled;
    }
    public void setSet(boolean set) {
        isSet = set;
    }
    public void setSystemWidget(boolean systemWidget) {
        isSystemWidget = systemWidget;
    }
    public void setThemePackage(String themePackage) {
        this.themePackage = themePackage;
    }
    public void setThemeResIdName(String themeResIdName) {
        this.themeResIdName = themeResIdName;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setUseMask(boolean useMask) {
        this.useMask = useMask;
    }
    public void setUseTheme(boolean useTheme) {
        this.useTheme = useTheme;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setWidgetHeightDp(int widgetHeightDp) {
        this.widgetHeightDp = widgetHeightDp;
    }
    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }
    public void setWidgetWidthDp(int widgetWidthDp) {
        this.widgetWidthDp = widgetWidthDp;
    }
    /**
     * The lowercase x and y after "set" and "get" match the field names xL, xP, yL and yP exactly.
     */
    public void setxL(int xL) {
        this.xL = xL;
    }
    public void setxP(int xP) {
        this.xP = xP;
    }
    public void setyL(int yL) {
        this.yL = yL;
    }
    public void setyP(int yP) {
        this.yP = yP;
    }
}
