package desktop.DB;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ViewItemDaoImpl implements ItemDao {
  private final RoomDatabase __db;

  @Override
  public List<DesktopItem> getGridDataDesc(final String parentFolder, final int limit,
      final int pageNo) {
    // Rows are filtered by both folder and page, then newest first by id; LIMIT caps the row count
    // but there is no OFFSET, so pageNo selects a stored page, not a slice of results. With limit
    // 20 and 35 matching rows, only the 20 highest ids come back.
    final String _sql = "SELECT * FROM ViewItemTable WHERE parentFolder = ? AND pageNo = ? ORDER BY id DESC LIMIT ? ";
    // The two flags ask for a read-only connection without a wrapping transaction; the lambda runs
    // synchronously on the calling thread and its return value is the method's result, so this
    // blocks and should not be called where blocking is disallowed.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding NULL does not match rows whose parentFolder is NULL, because "parentFolder =
        // NULL" is never true in SQL, so a null argument always yields an empty list rather than
        // top-level items.
        if (parentFolder == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentFolder);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, pageNo);
        _argIndex = 3;
        // SQLite treats a negative LIMIT as no limit, so passing -1 returns every matching row; a
        // limit of 0 returns an empty list.
        _stmt.bindLong(_argIndex, limit);
        // Column positions are looked up by name once, before stepping, because "SELECT *" fixes
        // the order only at run time; a column that is missing or renamed in the table throws
        // here, before any row is read.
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
        // The column is stored as "noti_count" while the other columns use camel case; the string
        // must match the table exactly or the lookup throws.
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
        // Each step() advances to the next row and returns false after the last, so an empty
        // result gives an empty list, never null.
        while (_stmt.step()) {
          final DesktopItem _item;
          _item = new DesktopItem();
          // The id column is read as a 64-bit value and narrowed to int; ids above
          // Integer.MAX_VALUE wrap to negative numbers, so they must stay within int range for the
          // item to round-trip.
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          // Text columns are checked for NULL first so that a SQL NULL becomes a Java null instead
          // of whatever getText would give for it.
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.userId = null;
          } else {
            _item.userId = _stmt.getText(_columnIndexOfUserId);
          }
          _item.xP = (int) (_stmt.getLong(_columnIndexOfXP));
          _item.yP = (int) (_stmt.getLong(_columnIndexOfYP));
          _item.xL = (int) (_stmt.getLong(_columnIndexOfXL));
          _item.yL = (int) (_stmt.getLong(_columnIndexOfYL));
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _item.label = null;
          } else {
            _item.label = _stmt.getText(_columnIndexOfLabel);
          }
          final int _tmp;
          // Booleans are stored as integers; any non-zero value reads as true, so 1, 2 and -1 all
          // map to true and only 0 maps to false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSet));
          _item.isSet = _tmp != 0;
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
          // Integer columns are read without a NULL check, so a NULL stored here reads back as 0,
          // the same as a real 0.
          _item.widgetId = (int) (_stmt.getLong(_columnIndexOfWidgetId));
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseMask));
          _item.useMask = _tmp_1 != 0;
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
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseTheme));
          _item.useTheme = _tmp_2 != 0;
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
          _item.noti_count = (int) (_stmt.getLong(_columnIndexOfNotiCount));
          _item.folderIconIndex = (int) (_stmt.getLong(_columnIndexOfFolderIconIndex));
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsHidden));
          _item.isHidden = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsLocked));
          _item.isLocked = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsSystemWidget));
          _item.isSystemWidget = _tmp_5 != 0;
          if (_stmt.isNull(_columnIndexOfInfoName)) {
            _item.infoName = null;
          } else {
            _item.infoName = _stmt.getText(_columnIndexOfInfoName);
          }
          // The colour value is narrowed from a 64-bit read to int; a packed 32-bit colour stored
          // as a sign-extended or unsigned number keeps the same low 32 bits either way.
          _item.notiColor = (int) (_stmt.getLong(_columnIndexOfNotiColor));
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
          _item.isCurrentUser = _tmp_6 != 0;
          _item.widgetWidthDp = (int) (_stmt.getLong(_columnIndexOfWidgetWidthDp));
          _item.widgetHeightDp = (int) (_stmt.getLong(_columnIndexOfWidgetHeightDp));
          _item.pageNo = (int) (_stmt.getLong(_columnIndexOfPageNo));
          if (_stmt.isNull(_columnIndexOfRename)) {
            _item.rename = null;
          } else {
            _item.rename = _stmt.getText(_columnIndexOfRename);
          }
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfIsResizeEnabled));
          _item.isResizeEnabled = _tmp_7 != 0;
          // Items are added in the order the query yields them, so for getGridDataDesc the list
          // keeps the descending id order.
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup throws or a
        // getter fails mid-row, so no statement stays open on the pooled connection.
        _stmt.close();
      }
    });
  }

  @Override
  public List<DesktopItem> getItemById(final long id) {
    // Lookup by id returns a list rather than a single item: it is empty when no row matches, and
    // if id is the table's key it holds at most one element.
    final String _sql = "SELECT * FROM ViewItemTable WHERE id = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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
          _item = new DesktopItem();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.userId = null;
          } else {
            _item.userId = _stmt.getText(_columnIndexOfUserId);
          }
          _item.xP = (int) (_stmt.getLong(_columnIndexOfXP));
          _item.yP = (int) (_stmt.getLong(_columnIndexOfYP));
          _item.xL = (int) (_stmt.getLong(_columnIndexOfXL));
          _item.yL = (int) (_stmt.getLong(_columnIndexOfYL));
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _item.label = null;
          } else {
            _item.label = _stmt.getText(_columnIndexOfLabel);
          }
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSet));
          _item.isSet = _tmp != 0;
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
          _item.widgetId = (int) (_stmt.getLong(_columnIndexOfWidgetId));
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseMask));
          _item.useMask = _tmp_1 != 0;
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
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseTheme));
          _item.useTheme = _tmp_2 != 0;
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
          _item.noti_count = (int) (_stmt.getLong(_columnIndexOfNotiCount));
          _item.folderIconIndex = (int) (_stmt.getLong(_columnIndexOfFolderIconIndex));
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsHidden));
          _item.isHidden = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsLocked));
          _item.isLocked = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsSystemWidget));
          _item.isSystemWidget = _tmp_5 != 0;
          if (_stmt.isNull(_columnIndexOfInfoName)) {
            _item.infoName = null;
          } else {
            _item.infoName = _stmt.getText(_columnIndexOfInfoName);
          }
          _item.notiColor = (int) (_stmt.getLong(_columnIndexOfNotiColor));
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
          _item.isCurrentUser = _tmp_6 != 0;
          _item.widgetWidthDp = (int) (_stmt.getLong(_columnIndexOfWidgetWidthDp));
          _item.widgetHeightDp = (int) (_stmt.getLong(_columnIndexOfWidgetHeightDp));
          _item.pageNo = (int) (_stmt.getLong(_columnIndexOfPageNo));
          if (_stmt.isNull(_columnIndexOfRename)) {
            _item.rename = null;
          } else {
            _item.rename = _stmt.getText(_columnIndexOfRename);
          }
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfIsResizeEnabled));
          _item.isResizeEnabled = _tmp_7 != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
