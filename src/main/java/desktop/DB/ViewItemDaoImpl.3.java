package desktop.DB;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the view item table: reads the items of a parent folder,
 * ordered by id in ascending or descending order.
 */
public final class ViewItemDaoImpl implements ItemDao {
  private final RoomDatabase __db;


  /**
   * Returns the items whose parentFolder equals the argument, smallest id first. It blocks until
   * every matching row has been read into memory.
   */
  @Override
  public List<DesktopItem> getAllDataAsc(final String parentFolder) {
    // The table and column names must match the entity's schema. SELECT * is resolved by name
    // below, so the column order in the table does not matter.
    final String _sql = "SELECT * FROM ViewItemTable WHERE parentFolder = ? ORDER BY id ASC";
    // The block runs on the calling thread as a read-only use of the connection, outside a
    // transaction, and the list it returns is handed straight back to the caller.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Bind positions start at 1, matching the single "?" placeholder in the query.
        int _argIndex = 1;
        // A null parentFolder is bound as SQL NULL, and "parentFolder = NULL" is never true in
        // SQLite, so a null argument always yields an empty list rather than the items whose
        // parentFolder column is null.
        if (parentFolder == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentFolder);
        }
        // Every column position is looked up once, before any row is stepped, and each lookup
        // throws if the statement has no column of that name. A renamed or dropped column
        // therefore fails the query before any row is read, not midway through the loop.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _cursorIndexOfXP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
        final int _cursorIndexOfYP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
        final int _cursorIndexOfXL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
        final int _cursorIndexOfYL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
        final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _cursorIndexOfIsSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
        final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
        final int _cursorIndexOfWidgetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
        final int _cursorIndexOfUseMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
        final int _cursorIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
        final int _cursorIndexOfResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
        final int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _cursorIndexOfUseTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
        final int _cursorIndexOfThemePackage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
        final int _cursorIndexOfThemeResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
        final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _cursorIndexOfNotiCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
        final int _cursorIndexOfFolderIconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
        final int _cursorIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
        final int _cursorIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _cursorIndexOfIsSystemWidget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSystemWidget");
        final int _cursorIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "infoName");
        final int _cursorIndexOfNotiColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notiColor");
        final int _cursorIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
        final int _cursorIndexOfWidgetWidthDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetWidthDp");
        final int _cursorIndexOfWidgetHeightDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetHeightDp");
        final int _cursorIndexOfPageNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNo");
        final int _cursorIndexOfRename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rename");
        final int _cursorIndexOfIsResizeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isResizeEnabled");
        // An empty list, never null, is returned when no row matches.
        final List<DesktopItem> _result = new ArrayList<DesktopItem>();
        // Each step advances to the next row in id order. A fresh DesktopItem is built per row, so
        // no instance is shared between list entries.
        while (_stmt.step()) {
          final DesktopItem _item;
          _item = new DesktopItem();
          // SQLite integers come back as long and are narrowed to int, so a stored value outside
          // the int range keeps only its low 32 bits. For example, 4294967297 reads as 1.
          _item.id = (int) (_stmt.getLong(_cursorIndexOfId));
          // Text columns are checked with isNull first, so a NULL column leaves the matching field
          // null instead of holding an empty or converted string.
          if (_stmt.isNull(_cursorIndexOfUserId)) {
            _item.userId = null;
          } else {
            _item.userId = _stmt.getText(_cursorIndexOfUserId);
          }
          // Non-text columns are read without an isNull check, so a NULL in any of them becomes 0
          // rather than null.
          _item.xP = (int) (_stmt.getLong(_cursorIndexOfXP));
          _item.yP = (int) (_stmt.getLong(_cursorIndexOfYP));
          _item.xL = (int) (_stmt.getLong(_cursorIndexOfXL));
          _item.yL = (int) (_stmt.getLong(_cursorIndexOfYL));
          if (_stmt.isNull(_cursorIndexOfLabel)) {
            _item.label = null;
          } else {
            _item.label = _stmt.getText(_cursorIndexOfLabel);
          }
          // Boolean columns are stored as integers. Any non-zero value reads as true and only 0
          // reads as false, so 2 or -1 also give true. A NULL reads through getLong as 0 and so
          // gives false.
          final int _tmp = (int) (_stmt.getLong(_cursorIndexOfIsSet));
          _item.isSet = _tmp != 0;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _item.type = null;
          } else {
            _item.type = _stmt.getText(_cursorIndexOfType);
          }
          if (_stmt.isNull(_cursorIndexOfPkg)) {
            _item.pkg = null;
          } else {
            _item.pkg = _stmt.getText(_cursorIndexOfPkg);
          }
          _item.widgetId = (int) (_stmt.getLong(_cursorIndexOfWidgetId));
          final int _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfUseMask));
          _item.useMask = _tmp_1 != 0;
          if (_stmt.isNull(_cursorIndexOfParentFolder)) {
            _item.parentFolder = null;
          } else {
            _item.parentFolder = _stmt.getText(_cursorIndexOfParentFolder);
          }
          if (_stmt.isNull(_cursorIndexOfResIdName)) {
            _item.resIdName = null;
          } else {
            _item.resIdName = _stmt.getText(_cursorIndexOfResIdName);
          }
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _item.url = null;
          } else {
            _item.url = _stmt.getText(_cursorIndexOfUrl);
          }
          final int _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfUseTheme));
          _item.useTheme = _tmp_2 != 0;
          if (_stmt.isNull(_cursorIndexOfThemePackage)) {
            _item.themePackage = null;
          } else {
            _item.themePackage = _stmt.getText(_cursorIndexOfThemePackage);
          }
          if (_stmt.isNull(_cursorIndexOfThemeResIdName)) {
            _item.themeResIdName = null;
          } else {
            _item.themeResIdName = _stmt.getText(_cursorIndexOfThemeResIdName);
          }
          if (_stmt.isNull(_cursorIndexOfTime)) {
            _item.time = null;
          } else {
            _item.time = _stmt.getText(_cursorIndexOfTime);
          }
          _item.noti_count = (int) (_stmt.getLong(_cursorIndexOfNotiCount));
          _item.folderIconIndex = (int) (_stmt.getLong(_cursorIndexOfFolderIconIndex));
          final int _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsHidden));
          _item.isHidden = _tmp_3 != 0;
          final int _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsLocked));
          _item.isLocked = _tmp_4 != 0;
          final int _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsSystemWidget));
          _item.isSystemWidget = _tmp_5 != 0;
          if (_stmt.isNull(_cursorIndexOfInfoName)) {
            _item.infoName = null;
          } else {
            _item.infoName = _stmt.getText(_cursorIndexOfInfoName);
          }
          _item.notiColor = (int) (_stmt.getLong(_cursorIndexOfNotiColor));
          final int _tmp_6 = (int) (_stmt.getLong(_cursorIndexOfIsCurrentUser));
          _item.isCurrentUser = _tmp_6 != 0;
          _item.widgetWidthDp = (int) (_stmt.getLong(_cursorIndexOfWidgetWidthDp));
          _item.widgetHeightDp = (int) (_stmt.getLong(_cursorIndexOfWidgetHeightDp));
          _item.pageNo = (int) (_stmt.getLong(_cursorIndexOfPageNo));
          if (_stmt.isNull(_cursorIndexOfRename)) {
            _item.rename = null;
          } else {
            _item.rename = _stmt.getText(_cursorIndexOfRename);
          }
          final int _tmp_7 = (int) (_stmt.getLong(_cursorIndexOfIsResizeEnabled));
          _item.isResizeEnabled = _tmp_7 != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when binding, a column lookup or
        // a row read throws.
        _stmt.close();
      }
    });
  }

  /**
   * Same mapping as getAllDataAsc, but rows come back largest id first. Any change to the column
   * list or to the per-column conversion has to be made in both methods to keep the two results
   * alike.
   */
  @Override
  public List<DesktopItem> getAllDataDesc(final String parentFolder) {
    final String _sql = "SELECT * FROM ViewItemTable WHERE parentFolder = ? ORDER BY id DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // As in the ascending query, a null argument never matches any row, so the result is an
        // empty list.
        if (parentFolder == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentFolder);
        }
        // Column positions are resolved before the first step. A missing column throws here,
        // before any row is read.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _cursorIndexOfXP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
        final int _cursorIndexOfYP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
        final int _cursorIndexOfXL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
        final int _cursorIndexOfYL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
        final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _cursorIndexOfIsSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
        final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
        final int _cursorIndexOfWidgetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
        final int _cursorIndexOfUseMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
        final int _cursorIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
        final int _cursorIndexOfResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
        final int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _cursorIndexOfUseTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
        final int _cursorIndexOfThemePackage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
        final int _cursorIndexOfThemeResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
        final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _cursorIndexOfNotiCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
        final int _cursorIndexOfFolderIconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
        final int _cursorIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
        final int _cursorIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _cursorIndexOfIsSystemWidget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSystemWidget");
        final int _cursorIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "infoName");
        final int _cursorIndexOfNotiColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notiColor");
        final int _cursorIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
        final int _cursorIndexOfWidgetWidthDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetWidthDp");
        final int _cursorIndexOfWidgetHeightDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetHeightDp");
        final int _cursorIndexOfPageNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNo");
        final int _cursorIndexOfRename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rename");
        final int _cursorIndexOfIsResizeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isResizeEnabled");
        // An empty list, not null, is returned when nothing matches.
        final List<DesktopItem> _result = new ArrayList<DesktopItem>();
        while (_stmt.step()) {
          final DesktopItem _item;
          _item = new DesktopItem();
          // Narrowed from long to int in the same way as the ascending query, so out-of-range
          // values keep only their low 32 bits.
          _item.id = (int) (_stmt.getLong(_cursorIndexOfId));
          if (_stmt.isNull(_cursorIndexOfUserId)) {
            _item.userId = null;
          } else {
            _item.userId = _stmt.getText(_cursorIndexOfUserId);
          }
          _item.xP = (int) (_stmt.getLong(_cursorIndexOfXP));
          _item.yP = (int) (_stmt.getLong(_cursorIndexOfYP));
          _item.xL = (int) (_stmt.getLong(_cursorIndexOfXL));
          _item.yL = (int) (_stmt.getLong(_cursorIndexOfYL));
          if (_stmt.isNull(_cursorIndexOfLabel)) {
            _item.label = null;
          } else {
            _item.label = _stmt.getText(_cursorIndexOfLabel);
          }
          // Non-zero reads as true, and 0 or NULL reads as false, as in the ascending query.
          final int _tmp = (int) (_stmt.getLong(_cursorIndexOfIsSet));
          _item.isSet = _tmp != 0;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _item.type = null;
          } else {
            _item.type = _stmt.getText(_cursorIndexOfType);
          }
          if (_stmt.isNull(_cursorIndexOfPkg)) {
            _item.pkg = null;
          } else {
            _item.pkg = _stmt.getText(_cursorIndexOfPkg);
          }
          _item.widgetId = (int) (_stmt.getLong(_cursorIndexOfWidgetId));
          final int _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfUseMask));
          _item.useMask = _tmp_1 != 0;
          if (_stmt.isNull(_cursorIndexOfParentFolder)) {
            _item.parentFolder = null;
          } else {
            _item.parentFolder = _stmt.getText(_cursorIndexOfParentFolder);
          }
          if (_stmt.isNull(_cursorIndexOfResIdName)) {
            _item.resIdName = null;
          } else {
            _item.resIdName = _stmt.getText(_cursorIndexOfResIdName);
          }
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _item.url = null;
          } else {
            _item.url = _stmt.getText(_cursorIndexOfUrl);
          }
          final int _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfUseTheme));
          _item.useTheme = _tmp_2 != 0;
          if (_stmt.isNull(_cursorIndexOfThemePackage)) {
            _item.themePackage = null;
          } else {
            _item.themePackage = _stmt.getText(_cursorIndexOfThemePackage);
          }
          if (_stmt.isNull(_cursorIndexOfThemeResIdName)) {
            _item.themeResIdName = null;
          } else {
            _item.themeResIdName = _stmt.getText(_cursorIndexOfThemeResIdName);
          }
          if (_stmt.isNull(_cursorIndexOfTime)) {
            _item.time = null;
          } else {
            _item.time = _stmt.getText(_cursorIndexOfTime);
          }
          _item.noti_count = (int) (_stmt.getLong(_cursorIndexOfNotiCount));
          _item.folderIconIndex = (int) (_stmt.getLong(_cursorIndexOfFolderIconIndex));
          final int _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsHidden));
          _item.isHidden = _tmp_3 != 0;
          final int _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsLocked));
          _item.isLocked = _tmp_4 != 0;
          final int _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsSystemWidget));
          _item.isSystemWidget = _tmp_5 != 0;
          if (_stmt.isNull(_cursorIndexOfInfoName)) {
            _item.infoName = null;
          } else {
            _item.infoName = _stmt.getText(_cursorIndexOfInfoName);
          }
          _item.notiColor = (int) (_stmt.getLong(_cursorIndexOfNotiColor));
          final int _tmp_6 = (int) (_stmt.getLong(_cursorIndexOfIsCurrentUser));
          _item.isCurrentUser = _tmp_6 != 0;
          _item.widgetWidthDp = (int) (_stmt.getLong(_cursorIndexOfWidgetWidthDp));
          _item.widgetHeightDp = (int) (_stmt.getLong(_cursorIndexOfWidgetHeightDp));
          _item.pageNo = (int) (_stmt.getLong(_cursorIndexOfPageNo));
          if (_stmt.isNull(_cursorIndexOfRename)) {
            _item.rename = null;
          } else {
            _item.rename = _stmt.getText(_cursorIndexOfRename);
          }
          final int _tmp_7 = (int) (_stmt.getLong(_cursorIndexOfIsResizeEnabled));
          _item.isResizeEnabled = _tmp_7 != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released on both normal return and exception.
        _stmt.close();
      }
    });
  }

}
