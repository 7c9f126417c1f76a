package desktop.DB;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ViewItemDaoImpl implements ViewItemDao {
   private final RoomDatabase __db;

   @Override
   public List<DesktopItem> getItemByPkgExcludingFolder(String packageName, String folderName) {
     // A null folderName makes "parentFolder <> NULL" evaluate to NULL, so this query returns no
     // rows at all. Rows whose parentFolder is NULL are never returned either, because "<>"
     // against NULL is never true. Items with no parent folder need their own query.
     final String _sql = "SELECT * FROM ViewItemTable WHERE pkg = ? AND parentFolder <> ?";
     // The query runs synchronously on the calling thread, inside a read-only connection with no
     // transaction. The two flags after the database are, in order, read-only and in-transaction.
     // Flipping them changes how the connection is acquired, not the result.
     return DBUtil.performBlocking(__db, true, false, (_connection) -> {
       final SQLiteStatement _stmt = _connection.prepare(_sql);
       try {
         int _argIndex = 1;
         // Binding NULL to "pkg = ?" matches nothing, because equality with NULL is never true in
         // SQL. A null packageName therefore yields an empty list, not the items that have no
         // package.
         if (packageName == null) {
           _stmt.bindNull(_argIndex);
         } else {
           _stmt.bindText(_argIndex, packageName);
         }
         _argIndex = 2;
         if (folderName == null) {
           _stmt.bindNull(_argIndex);
         } else {
           _stmt.bindText(_argIndex, folderName);
         }
         // These lookups resolve each column by name against the "SELECT *" result, so a column
         // order change in the table does not matter. A renamed or dropped column throws here,
         // before any row is read. The list below must stay in step with the DesktopItem fields.
         final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
         final int _columnIndexOfXP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
         final int _columnIndexOfYP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
         final int _columnIndexOfXL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
         final int _columnIndexOfYL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
         final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
         final int _columnIndexOfIsSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
         final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
         final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
         final int _columnIndexOfWidgetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
         final int _columnIndexOfUseMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
         final int _columnIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
         final int _columnIndexOfResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
         final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
         final int _columnIndexOfUseTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
         final int _columnIndexOfThemePackage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
         final int _columnIndexOfThemeResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
         final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
         final int _columnIndexOfNotiCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
         final int _columnIndexOfFolderIconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
         final int _columnIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
         final int _columnIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
         final int _columnIndexOfIsSystemWidget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSystemWidget");
         final int _columnIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "infoName");
         final int _columnIndexOfNotiColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notiColor");
         final int _columnIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
         final int _columnIndexOfWidgetWidthDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetWidthDp");
         final int _columnIndexOfWidgetHeightDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetHeightDp");
         final int _columnIndexOfPageNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNo");
         final int _columnIndexOfRename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rename");
         final int _columnIndexOfIsResizeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isResizeEnabled");
         // An empty list, never null, is returned when no row matches. Each call builds a new list
         // that the caller may modify.
         final List<DesktopItem> _result = new ArrayList<DesktopItem>();
         // step() advances one row at a time and returns false after the last one. Each iteration
         // therefore builds exactly one DesktopItem per matching row.
         while (_stmt.step()) {
           final DesktopItem _item;
           final int _tmpId;
           // The column is read as a 64-bit value and narrowed to int. Any stored value outside
           // the int range wraps. For example, 4294967297 becomes 1. The same narrowing applies to
           // every integer column read below.
           _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
           // The item is created with its no-argument constructor, and every column is then copied
           // field by field. Fields without a matching column keep their default values.
           _item = new DesktopItem();
           _item.id = _tmpId;
           // Text columns are checked for SQL NULL first, so a null field means the column held
           // NULL. It never stands for an empty string, which is read back as stored.
           if (_stmt.isNull(_columnIndexOfUserId)) {
             _item.userId = null;
           } else {
             _item.userId = _stmt.getText(_columnIndexOfUserId);
           }
           final int _tmpXP;
           // A NULL in an integer column is not checked. getLong returns 0 for NULL in SQLite, so
           // such a column becomes 0 here. A stored NULL and a stored 0 cannot be told apart
           // afterwards.
           _tmpXP = (int) (_stmt.getLong(_columnIndexOfXP));
           _item.xP = _tmpXP;
           final int _tmpYP;
           _tmpYP = (int) (_stmt.getLong(_columnIndexOfYP));
           _item.yP = _tmpYP;
           final int _tmpXL;
           _tmpXL = (int) (_stmt.getLong(_columnIndexOfXL));
           _item.xL = _tmpXL;
           final int _tmpYL;
           _tmpYL = (int) (_stmt.getLong(_columnIndexOfYL));
           _item.yL = _tmpYL;
           if (_stmt.isNull(_columnIndexOfLabel)) {
             _item.label = null;
           } else {
             _item.label = _stmt.getText(_columnIndexOfLabel);
           }
           final boolean _tmpIsSet;
           // Booleans are stored as integers, and any nonzero value reads as true. For example, 1,
           // -1 and 2 all give true, and only 0 or NULL gives false. The narrowing to int happens
           // first, so 4294967296 reads as false.
           _tmpIsSet = (int) (_stmt.getLong(_columnIndexOfIsSet)) != 0;
           _item.isSet = _tmpIsSet;
           if (_stmt.isNull(_columnIndexOfType)) {
             _item.type = null;
           } else {
             _item.type = _stmt.getText(_columnIndexOfType);
           }
           if (_stmt.isNull(_columnIndexOfPkg)) {
             _item.pkg = null;
           } else {
             _item.pkg = _stmt.getText(_columnIndexOfPkg);
           }
           final int _tmpWidgetId;
           _tmpWidgetId = (int) (_stmt.getLong(_columnIndexOfWidgetId));
           _item.widgetId = _tmpWidgetId;
           final boolean _tmpUseMask;
           _tmpUseMask = (int) (_stmt.getLong(_columnIndexOfUseMask)) != 0;
           _item.useMask = _tmpUseMask;
           if (_stmt.isNull(_columnIndexOfParentFolder)) {
             _item.parentFolder = null;
           } else {
             _item.parentFolder = _stmt.getText(_columnIndexOfParentFolder);
           }
           if (_stmt.isNull(_columnIndexOfResIdName)) {
             _item.resIdName = null;
           } else {
             _item.resIdName = _stmt.getText(_columnIndexOfResIdName);
           }
           if (_stmt.isNull(_columnIndexOfUrl)) {
             _item.url = null;
           } else {
             _item.url = _stmt.getText(_columnIndexOfUrl);
           }
           final boolean _tmpUseTheme;
           _tmpUseTheme = (int) (_stmt.getLong(_columnIndexOfUseTheme)) != 0;
           _item.useTheme = _tmpUseTheme;
           if (_stmt.isNull(_columnIndexOfThemePackage)) {
             _item.themePackage = null;
           } else {
             _item.themePackage = _stmt.getText(_columnIndexOfThemePackage);
           }
           if (_stmt.isNull(_columnIndexOfThemeResIdName)) {
             _item.themeResIdName = null;
           } else {
             _item.themeResIdName = _stmt.getText(_columnIndexOfThemeResIdName);
           }
           if (_stmt.isNull(_columnIndexOfTime)) {
             _item.time = null;
           } else {
             _item.time = _stmt.getText(_columnIndexOfTime);
           }
           final int _tmpNoti_count;
           // noti_count is the only column with an underscore. The name here must match the table
           // column exactly, or the index lookup above throws.
           _tmpNoti_count = (int) (_stmt.getLong(_columnIndexOfNotiCount));
           _item.noti_count = _tmpNoti_count;
           final int _tmpFolderIconIndex;
           _tmpFolderIconIndex = (int) (_stmt.getLong(_columnIndexOfFolderIconIndex));
           _item.folderIconIndex = _tmpFolderIconIndex;
           final boolean _tmpIsHidden;
           _tmpIsHidden = (int) (_stmt.getLong(_columnIndexOfIsHidden)) != 0;
           _item.isHidden = _tmpIsHidden;
           final boolean _tmpIsLocked;
           _tmpIsLocked = (int) (_stmt.getLong(_columnIndexOfIsLocked)) != 0;
           _item.isLocked = _tmpIsLocked;
           final boolean _tmpIsSystemWidget;
           _tmpIsSystemWidget = (int) (_stmt.getLong(_columnIndexOfIsSystemWidget)) != 0;
           _item.isSystemWidget = _tmpIsSystemWidget;
           if (_stmt.isNull(_columnIndexOfInfoName)) {
             _item.infoName = null;
           } else {
             _item.infoName = _stmt.getText(_columnIndexOfInfoName);
           }
           final int _tmpNotiColor;
           _tmpNotiColor = (int) (_stmt.getLong(_columnIndexOfNotiColor));
           _item.notiColor = _tmpNotiColor;
           final boolean _tmpIsCurrentUser;
           _tmpIsCurrentUser = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser)) != 0;
           _item.isCurrentUser = _tmpIsCurrentUser;
           final int _tmpWidgetWidthDp;
           _tmpWidgetWidthDp = (int) (_stmt.getLong(_columnIndexOfWidgetWidthDp));
           _item.widgetWidthDp = _tmpWidgetWidthDp;
           final int _tmpWidgetHeightDp;
           _tmpWidgetHeightDp = (int) (_stmt.getLong(_columnIndexOfWidgetHeightDp));
           _item.widgetHeightDp = _tmpWidgetHeightDp;
           final int _tmpPageNo;
           _tmpPageNo = (int) (_stmt.getLong(_columnIndexOfPageNo));
           _item.pageNo = _tmpPageNo;
           if (_stmt.isNull(_columnIndexOfRename)) {
             _item.rename = null;
           } else {
             _item.rename = _stmt.getText(_columnIndexOfRename);
           }
           final boolean _tmpIsResizeEnabled;
           _tmpIsResizeEnabled = (int) (_stmt.getLong(_columnIndexOfIsResizeEnabled)) != 0;
           _item.isResizeEnabled = _tmpIsResizeEnabled;
           _result.add(_item);
         }
         return _result;
       } finally {
         _stmt.close();
       }
     });
   }

   @Override
   public List<DesktopItem> getItemByPkgExcludingFolders(String packageName, String folderName1, String folderName2) {
     // SQL "<>" is NULL-unaware, so a row with a NULL parentFolder fails both comparisons and is
     // dropped. Passing null for either folder name empties the result. Passing the same name
     // twice behaves like the single-folder query.
     final String _sql = "SELECT * FROM ViewItemTable WHERE pkg = ? AND parentFolder <> ? AND parentFolder <> ?";
     return DBUtil.performBlocking(__db, true, false, (_connection) -> {
       // This query uses the same read-only, non-transactional blocking access as the
       // single-folder version. The two methods differ only in the extra bound argument.
       final SQLiteStatement _stmt = _connection.prepare(_sql);
       try {
         // Placeholder indexes start at 1 and follow the order of the "?" marks in the SQL.
         // Reordering the WHERE clause without changing these indexes binds the folder names to
         // the wrong columns.
         int _argIndex = 1;
         if (packageName == null) {
           _stmt.bindNull(_argIndex);
         } else {
           _stmt.bindText(_argIndex, packageName);
         }
         _argIndex = 2;
         if (folderName1 == null) {
           _stmt.bindNull(_argIndex);
         } else {
           _stmt.bindText(_argIndex, folderName1);
         }
         _argIndex = 3;
         if (folderName2 == null) {
           _stmt.bindNull(_argIndex);
         } else {
           _stmt.bindText(_argIndex, folderName2);
         }
         // The row mapping below repeats the single-folder method line for line. A schema change
         // must be applied to both copies.
         final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
         final int _columnIndexOfXP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
         final int _columnIndexOfYP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
         final int _columnIndexOfXL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
         final int _columnIndexOfYL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
         final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
         final int _columnIndexOfIsSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
         final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
         final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
         final int _columnIndexOfWidgetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
         final int _columnIndexOfUseMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
         final int _columnIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
         final int _columnIndexOfResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
         final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
         final int _columnIndexOfUseTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
         final int _columnIndexOfThemePackage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
         final int _columnIndexOfThemeResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
         final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
         final int _columnIndexOfNotiCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
         final int _columnIndexOfFolderIconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
         final int _columnIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
         final int _columnIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
         final int _columnIndexOfIsSystemWidget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSystemWidget");
         final int _columnIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "infoName");
         final int _columnIndexOfNotiColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notiColor");
         final int _columnIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
         final int _columnIndexOfWidgetWidthDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetWidthDp");
         final int _columnIndexOfWidgetHeightDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetHeightDp");
         final int _columnIndexOfPageNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNo");
         final int _columnIndexOfRename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rename");
         final int _columnIndexOfIsResizeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isResizeEnabled");
         final List<DesktopItem> _result = new ArrayList<DesktopItem>();
         while (_stmt.step()) {
           final DesktopItem _item;
           final int _tmpId;
           _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
           _item = new DesktopItem();
           _item.id = _tmpId;
           if (_stmt.isNull(_columnIndexOfUserId)) {
             _item.userId = null;
           } else {
             _item.userId = _stmt.getText(_columnIndexOfUserId);
           }
           final int _tmpXP;
           _tmpXP = (int) (_stmt.getLong(_columnIndexOfXP));
           _item.xP = _tmpXP;
           final int _tmpYP;
           _tmpYP = (int) (_stmt.getLong(_columnIndexOfYP));
           _item.yP = _tmpYP;
           final int _tmpXL;
           _tmpXL = (int) (_stmt.getLong(_columnIndexOfXL));
           _item.xL = _tmpXL;
           final int _tmpYL;
           _tmpYL = (int) (_stmt.getLong(_columnIndexOfYL));
           _item.yL = _tmpYL;
           if (_stmt.isNull(_columnIndexOfLabel)) {
             _item.label = null;
           } else {
             _item.label = _stmt.getText(_columnIndexOfLabel);
           }
           final boolean _tmpIsSet;
           _tmpIsSet = (int) (_stmt.getLong(_columnIndexOfIsSet)) != 0;
           _item.isSet = _tmpIsSet;
           if (_stmt.isNull(_columnIndexOfType)) {
             _item.type = null;
           } else {
             _item.type = _stmt.getText(_columnIndexOfType);
           }
           if (_stmt.isNull(_columnIndexOfPkg)) {
             _item.pkg = null;
           } else {
             _item.pkg = _stmt.getText(_columnIndexOfPkg);
           }
           final int _tmpWidgetId;
           _tmpWidgetId = (int) (_stmt.getLong(_columnIndexOfWidgetId));
           _item.widgetId = _tmpWidgetId;
           final boolean _tmpUseMask;
           _tmpUseMask = (int) (_stmt.getLong(_columnIndexOfUseMask)) != 0;
           _item.useMask = _tmpUseMask;
           if (_stmt.isNull(_columnIndexOfParentFolder)) {
             _item.parentFolder = null;
           } else {
             _item.parentFolder = _stmt.getText(_columnIndexOfParentFolder);
           }
           if (_stmt.isNull(_columnIndexOfResIdName)) {
             _item.resIdName = null;
           } else {
             _item.resIdName = _stmt.getText(_columnIndexOfResIdName);
           }
           if (_stmt.isNull(_columnIndexOfUrl)) {
             _item.url = null;
           } else {
             _item.url = _stmt.getText(_columnIndexOfUrl);
           }
           final boolean _tmpUseTheme;
           _tmpUseTheme = (int) (_stmt.getLong(_columnIndexOfUseTheme)) != 0;
           _item.useTheme = _tmpUseTheme;
           if (_stmt.isNull(_columnIndexOfThemePackage)) {
             _item.themePackage = null;
           } else {
             _item.themePackage = _stmt.getText(_columnIndexOfThemePackage);
           }
           if (_stmt.isNull(_columnIndexOfThemeResIdName)) {
             _item.themeResIdName = null;
           } else {
             _item.themeResIdName = _stmt.getText(_columnIndexOfThemeResIdName);
           }
           if (_stmt.isNull(_columnIndexOfTime)) {
             _item.time = null;
           } else {
             _item.time = _stmt.getText(_columnIndexOfTime);
           }
           final int _tmpNoti_count;
           _tmpNoti_count = (int) (_stmt.getLong(_columnIndexOfNotiCount));
           _item.noti_count = _tmpNoti_count;
           final int _tmpFolderIconIndex;
           _tmpFolderIconIndex = (int) (_stmt.getLong(_columnIndexOfFolderIconIndex));
           _item.folderIconIndex = _tmpFolderIconIndex;
           final boolean _tmpIsHidden;
           _tmpIsHidden = (int) (_stmt.getLong(_columnIndexOfIsHidden)) != 0;
           _item.isHidden = _tmpIsHidden;
           final boolean _tmpIsLocked;
           _tmpIsLocked = (int) (_stmt.getLong(_columnIndexOfIsLocked)) != 0;
           _item.isLocked = _tmpIsLocked;
           final boolean _tmpIsSystemWidget;
           _tmpIsSystemWidget = (int) (_stmt.getLong(_columnIndexOfIsSystemWidget)) != 0;
           _item.isSystemWidget = _tmpIsSystemWidget;
           if (_stmt.isNull(_columnIndexOfInfoName)) {
             _item.infoName = null;
           } else {
             _item.infoName = _stmt.getText(_columnIndexOfInfoName);
           }
           final int _tmpNotiColor;
           _tmpNotiColor = (int) (_stmt.getLong(_columnIndexOfNotiColor));
           _item.notiColor = _tmpNotiColor;
           final boolean _tmpIsCurrentUser;
           _tmpIsCurrentUser = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser)) != 0;
           _item.isCurrentUser = _tmpIsCurrentUser;
           final int _tmpWidgetWidthDp;
           _tmpWidgetWidthDp = (int) (_stmt.getLong(_columnIndexOfWidgetWidthDp));
           _item.widgetWidthDp = _tmpWidgetWidthDp;
           final int _tmpWidgetHeightDp;
           _tmpWidgetHeightDp = (int) (_stmt.getLong(_columnIndexOfWidgetHeightDp));
           _item.widgetHeightDp = _tmpWidgetHeightDp;
           final int _tmpPageNo;
           _tmpPageNo = (int) (_stmt.getLong(_columnIndexOfPageNo));
           _item.pageNo = _tmpPageNo;
           if (_stmt.isNull(_columnIndexOfRename)) {
             _item.rename = null;
           } else {
             _item.rename = _stmt.getText(_columnIndexOfRename);
           }
           final boolean _tmpIsResizeEnabled;
           _tmpIsResizeEnabled = (int) (_stmt.getLong(_columnIndexOfIsResizeEnabled)) != 0;
           _item.isResizeEnabled = _tmpIsResizeEnabled;
           _result.add(_item);
         }
         return _result;
       } finally {
         _stmt.close();
       }
     });
   }

   @Override
   public List getItemByXpYp(int xPos, int yPos, boolean isPortrait) {
     // Orientation-based selection is handed to DesktopItemOps, and this DAO is passed in so that
     // helper can call back into it. The returned list is raw-typed, so callers get no element
     // type check at compile time.
     return DesktopItemOps.getItemsByOrientation(this, xPos, yPos, isPortrait);
   }
}
