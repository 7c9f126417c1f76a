/*
 * Mutable record for one item: label and rename text, type, package and resource name strings,
 * page number, hidden and locked flags, a notification count, theme and mask settings, widget id
 * and size, plus a View and two Bitmaps. Each constructor fills only the fields it takes, and
 * every other field keeps its initializer value. A default-built item therefore has an empty
 * label, rename and userId, mID -1, all four positions -1, parentFolder Desktop, isCurrentUser
 * true and a 150 by 150 dp widget size.
 */
package desktop;

import android.graphics.Bitmap;
import android.view.View;

public class ViewItem {
   /**
    * Only label and rename start as empty strings; the other strings here start null, so check
    * them for null unless a constructor set them.
    */
   public String label = "", type, resIdName, pkg, infoName, url, time, rename = "";
    public boolean isHidden, isDraging;
    /**
     * No constructor sets the View or either Bitmap; they stay null until assigned directly.
     */
    public View view;
    public Bitmap icon;
    public Bitmap tempBmp;
    public int notiColor, noti_count, folderIconIndex;
    /**
     * Starts at -1, and no constructor sets it.
     */
    public long mID = -1;
    // positions in portrait and landscape layout, -1 if unset
    public int xP = -1, yP = -1, xL = -1, yL = -1;
    public boolean useTheme = false;
    public String themePackage, themeResIdName;
    public boolean useMask = false, isLocked = false, isResizeEnabled = false;
    /**
     * No constructor assigns parentFolder, so every new item starts in Desktop until changed.
     */
    public String parentFolder = "Desktop";

    /**
     * widgetId and pageNo default to 0 when a constructor does not take them.
     */
    public int widgetId;

    public boolean isSystemWidget = false;
    public String userId = "";

    public int pageNo;

    /**
     * Reassigns the values the field initializers already gave, so a default item ends up with
     * exactly the initializer defaults.
     */
    public ViewItem() {
        this.label = "";
        this.useMask = false;
        this.useTheme = false;
        this.isResizeEnabled = false;
        this.isLocked = false;
        this.isSystemWidget = false;
        this.userId = "";
        this.rename = "";
    }

    /**
     * Although declared after the first constructor, this initializer runs before every
     * constructor body, so constructors that do not take isCurrentUser produce items with it set
     * to true.
     */
    public boolean isCurrentUser = true;

    /**
     * Default widget size is 150 x 150 dp; no constructor changes it.
     */
    public int widgetWidthDp = 150;
    public int widgetHeightDp = 150;

    /**
     * Theme and mask flags stay false, and resIdName, themePackage and themeResIdName stay null.
     */
    public ViewItem(String userId, String label, String rename, String type, String pkg, String infoName, boolean isHidden, boolean isLocked, int noti_count, boolean isCurrentUser, int pageNo) {
        this.userId = userId;
        this.label = label;
        this.rename = rename;
        this.type = type;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.isLocked = isLocked;
        this.noti_count = noti_count;
        this.isCurrentUser = isCurrentUser;
        this.pageNo = pageNo;
    }

    public ViewItem(String userId, String label, String rename, String type, String pkg, String infoName, boolean isHidden, boolean isLocked, int noti_count, boolean useTheme, boolean useMask, String themePackage, String themeResIdName, boolean isCurrentUser, int pageNo) {
        this.userId = userId;
        this.label = label;
        this.rename = rename;
        this.type = type;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.isLocked = isLocked;
        this.noti_count = noti_count;
        this.useTheme = useTheme;
        this.useMask = useMask;
        this.themePackage = themePackage;
        this.themeResIdName = themeResIdName;
        this.isCurrentUser = isCurrentUser;
        this.pageNo = pageNo;
    }
    /**
     * Same as the previous constructor, but it also sets resIdName.
     */
    public ViewItem(String userId, String label, String rename, String type, String pkg, String infoName, boolean isHidden, boolean isLocked, int noti_count, boolean useTheme, boolean useMask, String resIdName, String themePackage, String themeResIdName, boolean isCurrentUser, int pageNo) {
        this.userId = userId;
        this.label = label;
        this.rename = rename;
        this.type = type;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.isLocked = isLocked;
        this.noti_count = noti_count;
        this.useTheme = useTheme;
        this.useMask = useMask;
        this.resIdName = resIdName;
        this.themePackage = themePackage;
        this.themeResIdName = themeResIdName;
        this.isCurrentUser = isCurrentUser;
        this.pageNo = pageNo;
    }

    /**
     * Only constructor that sets url and time; userId stays empty and isHidden stays false.
     */
    public ViewItem(String label, String type, String pkg, String url, String time, int pageNo) {
        this.label = label;
        this.type = type;
        this.pkg = pkg;
        this.url = url;
        this.time = time;
        this.pageNo = pageNo;
    }


    public ViewItem(String label, String type, String pkg, String infoName, boolean isHidden, int pageNo) {
        this.label = label;
        this.type = type;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.pageNo = pageNo;
    }
    /**
     * Only constructor that sets folderIconIndex; every other way of building an item leaves it at
     * 0.
     */
    public ViewItem(String label, String type, String resIdName, String pkg, boolean isHidden, int noti_count, int folderIconIndex, int pageNo) {
        this.label = label;
        this.type = type;
        this.resIdName = resIdName;
        this.pkg = pkg;
        this.isHidden = isHidden;
        this.noti_count = noti_count;
        this.folderIconIndex = folderIconIndex;
        this.pageNo = pageNo;
    }
    /**
     * Setting isHidden and isLocked to false repeats their defaults, so this acts like the next
     * constructor plus a noti_count.
     */
    public ViewItem(String label, String type, String resIdName, String pkg, int noti_count, int pageNo) {
        this.label = label;
        this.type = type;
        this.resIdName = resIdName;
        this.pkg = pkg;
        this.isHidden = false;
        this.isLocked = false;
        this.noti_count = noti_count;
        this.pageNo = pageNo;
    }
    public ViewItem(String label, String type, String resIdName, String pkg, int pageNo) {
        this.label = label;
        this.type = type;
        this.resIdName = resIdName;
        this.pkg = pkg;
        this.pageNo = pageNo;
    }
    /**
     * Theme variant without user data: userId stays empty and isCurrentUser stays true.
     */
    public ViewItem(String label, String type, String resIdName, String pkg, boolean useTheme, boolean useMask, String themePackage, String themeResIdName, int pageNo) {
        this.label = label;
        this.type = type;
        this.resIdName = resIdName;
        this.pkg = pkg;
        this.useTheme = useTheme;
        this.useMask = useMask;
        this.themePackage = themePackage;
        this.themeResIdName = themeResIdName;
        this.pageNo = pageNo;
    }

    }
