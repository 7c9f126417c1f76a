package desktop.DB;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over ViewItemTable that maps each row to a DesktopItem by column name, so reordering
 * the table's columns does not break the mapping.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ViewItemDaoImpl implements ItemDao {
  private final RoomDatabase __db;

  // Returns every row whose type equals the argument. The list is empty, never null, when nothing
  // matches.
  @Override
  public List<DesktopItem> getItemsByType(final String type) {
    // Runs on a read-only connection outside a transaction and blocks the calling thread until the
    // lambda returns.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM ViewItemTable WHERE type = ?";
      // try-with-resources closes the statement even if binding, column lookup or a row read
      // throws.
      try (final SQLiteStatement _stmt = _connection.prepare(_sql)) {
        int _argIndex = 1;
        // In SQL, "type = NULL" is never true, so a null argument binds fine but always yields an
        // empty list rather than rows whose type is NULL.
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, type);
        }
        // Indices are resolved once, before stepping, because SELECT * gives no fixed column
        // order. Each lookup throws if the column is absent, so renaming a field without a schema
        // change fails here rather than reading the wrong column.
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
        // Each step() advances one row and returns false after the last, so zero matches skips the
        // loop entirely.
        while (_stmt.step()) {
          final DesktopItem _item;
          _item = new DesktopItem();
          // Integer columns are read as long and narrowed with a cast. A stored value outside the
          // int range wraps; for example, 4294967297 becomes 1. A NULL in these columns reads as
          // 0, because no isNull check guards them.
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          // Text columns are checked for NULL first so the field keeps a Java null instead of
          // whatever getText would yield for a NULL cell.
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
          final boolean _tmpIsSet;
          // Booleans are stored as integers. Any nonzero value, such as 2 or -1, reads as true,
          // and 0 or NULL reads as false.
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
          _item.widgetId = (int) (_stmt.getLong(_columnIndexOfWidgetId));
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
          // noti_count, folderIconIndex and notiColor share the plain int narrowing. A notiColor
          // stored as a negative or full 32-bit value survives the cast unchanged only if it fit
          // in an int when written.
          _item.noti_count = (int) (_stmt.getLong(_columnIndexOfNotiCount));
          _item.folderIconIndex = (int) (_stmt.getLong(_columnIndexOfFolderIconIndex));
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
          _item.notiColor = (int) (_stmt.getLong(_columnIndexOfNotiColor));
          final boolean _tmpIsCurrentUser;
          _tmpIsCurrentUser = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser)) != 0;
          _item.isCurrentUser = _tmpIsCurrentUser;
          _item.widgetWidthDp = (int) (_stmt.getLong(_columnIndexOfWidgetWidthDp));
          _item.widgetHeightDp = (int) (_stmt.getLong(_columnIndexOfWidgetHeightDp));
          _item.pageNo = (int) (_stmt.getLong(_columnIndexOfPageNo));
          if (_stmt.isNull(_columnIndexOfRename)) {
            _item.rename = null;
          } else {
            _item.rename = _stmt.getText(_columnIndexOfRename);
          }
          final boolean _tmpIsResizeEnabled;
          _tmpIsResizeEnabled = (int) (_stmt.getLong(_columnIndexOfIsResizeEnabled)) != 0;
          _item.isResizeEnabled = _tmpIsResizeEnabled;
          // Rows are appended in the order SQLite returns them. The query has no ORDER BY, so
          // callers must not rely on any particular order.
          _result.add(_item);
        }
        return _result;
      }
    });
  }

  // Looks up a single item by folder, system-widget flag, widget id and page. Returns null when no
  // row matches; when several match, only the first row stepped is returned and the rest are
  // ignored.
  @Override
  public DesktopItem getPageWidget(final String parentFolder, final boolean isSystemWidget,
      final int widgetId, final int pageNo) {
    // Same blocking read-only access as getItemsByType, with no transaction around the single
    // query.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM ViewItemTable WHERE parentFolder = ? AND isSystemWidget = ? AND widgetId = ? AND pageNo = ?";
      try (final SQLiteStatement _stmt = _connection.prepare(_sql)) {
        int _argIndex = 1;
        // As with type, a null parentFolder can never satisfy "parentFolder = ?", so passing null
        // always returns null.
        if (parentFolder == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentFolder);
        }
        // Parameter positions are 1-based and must follow the order of the ? placeholders in _sql.
        // Reordering the WHERE clause without renumbering binds values to the wrong columns.
        _argIndex = 2;
        // The flag is bound as 1 or 0 to match how booleans are stored. A row holding some other
        // nonzero value, such as 2, reads as true elsewhere but does not match here.
        final int _tmp = isSystemWidget ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, widgetId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, pageNo);
        // Column indices are resolved by name for the same reason as in getItemsByType. Both
        // methods must list the same columns, or one path will throw once the schema changes.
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
        final DesktopItem _result;
        // A single step() reads at most one row. False means an empty result and leads to the null
        // return below.
        if (_stmt.step()) {
          _result = new DesktopItem();
          // Field mapping here mirrors the loop body in getItemsByType line for line. A new column
          // needs adding in both places, or one method silently leaves the field at its default.
          _result.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _result.userId = null;
          } else {
            _result.userId = _stmt.getText(_columnIndexOfUserId);
          }
          // Coordinates and sizes share the same long-to-int narrowing and the NULL-to-0 behaviour
          // as the list query.
          _result.xP = (int) (_stmt.getLong(_columnIndexOfXP));
          _result.yP = (int) (_stmt.getLong(_columnIndexOfYP));
          _result.xL = (int) (_stmt.getLong(_columnIndexOfXL));
          _result.yL = (int) (_stmt.getLong(_columnIndexOfYL));
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _result.label = null;
          } else {
            _result.label = _stmt.getText(_columnIndexOfLabel);
          }
          final boolean _tmpIsSet;
          _tmpIsSet = (int) (_stmt.getLong(_columnIndexOfIsSet)) != 0;
          _result.isSet = _tmpIsSet;
          if (_stmt.isNull(_columnIndexOfType)) {
            _result.type = null;
          } else {
            _result.type = _stmt.getText(_columnIndexOfType);
          }
          if (_stmt.isNull(_columnIndexOfPkg)) {
            _result.pkg = null;
          } else {
            _result.pkg = _stmt.getText(_columnIndexOfPkg);
          }
          // widgetId is read back from the row even though it was a filter. It always equals the
          // argument, since the WHERE clause requires it.
          _result.widgetId = (int) (_stmt.getLong(_columnIndexOfWidgetId));
          final boolean _tmpUseMask;
          _tmpUseMask = (int) (_stmt.getLong(_columnIndexOfUseMask)) != 0;
          _result.useMask = _tmpUseMask;
          if (_stmt.isNull(_columnIndexOfParentFolder)) {
            _result.parentFolder = null;
          } else {
            _result.parentFolder = _stmt.getText(_columnIndexOfParentFolder);
          }
          if (_stmt.isNull(_columnIndexOfResIdName)) {
            _result.resIdName = null;
          } else {
            _result.resIdName = _stmt.getText(_columnIndexOfResIdName);
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _result.url = null;
          } else {
            _result.url = _stmt.getText(_columnIndexOfUrl);
          }
          final boolean _tmpUseTheme;
          _tmpUseTheme = (int) (_stmt.getLong(_columnIndexOfUseTheme)) != 0;
          _result.useTheme = _tmpUseTheme;
          if (_stmt.isNull(_columnIndexOfThemePackage)) {
            _result.themePackage = null;
          } else {
            _result.themePackage = _stmt.getText(_columnIndexOfThemePackage);
          }
          if (_stmt.isNull(_columnIndexOfThemeResIdName)) {
            _result.themeResIdName = null;
          } else {
            _result.themeResIdName = _stmt.getText(_columnIndexOfThemeResIdName);
          }
          if (_stmt.isNull(_columnIndexOfTime)) {
            _result.time = null;
          } else {
            _result.time = _stmt.getText(_columnIndexOfTime);
          }
          _result.noti_count = (int) (_stmt.getLong(_columnIndexOfNotiCount));
          _result.folderIconIndex = (int) (_stmt.getLong(_columnIndexOfFolderIconIndex));
          final boolean _tmpIsHidden;
          _tmpIsHidden = (int) (_stmt.getLong(_columnIndexOfIsHidden)) != 0;
          _result.isHidden = _tmpIsHidden;
          final boolean _tmpIsLocked;
          _tmpIsLocked = (int) (_stmt.getLong(_columnIndexOfIsLocked)) != 0;
          _result.isLocked = _tmpIsLocked;
          final boolean _tmpIsSystemWidget;
          _tmpIsSystemWidget = (int) (_stmt.getLong(_columnIndexOfIsSystemWidget)) != 0;
          _result.isSystemWidget = _tmpIsSystemWidget;
          if (_stmt.isNull(_columnIndexOfInfoName)) {
            _result.infoName = null;
          } else {
            _result.infoName = _stmt.getText(_columnIndexOfInfoName);
          }
          _result.notiColor = (int) (_stmt.getLong(_columnIndexOfNotiColor));
          final boolean _tmpIsCurrentUser;
          _tmpIsCurrentUser = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser)) != 0;
          _result.isCurrentUser = _tmpIsCurrentUser;
          _result.widgetWidthDp = (int) (_stmt.getLong(_columnIndexOfWidgetWidthDp));
          _result.widgetHeightDp = (int) (_stmt.getLong(_columnIndexOfWidgetHeightDp));
          // pageNo likewise always equals the bound pageNo for a returned row.
          _result.pageNo = (int) (_stmt.getLong(_columnIndexOfPageNo));
          if (_stmt.isNull(_columnIndexOfRename)) {
            _result.rename = null;
          } else {
            _result.rename = _stmt.getText(_columnIndexOfRename);
          }
          final boolean _tmpIsResizeEnabled;
          _tmpIsResizeEnabled = (int) (_stmt.getLong(_columnIndexOfIsResizeEnabled)) != 0;
          _result.isResizeEnabled = _tmpIsResizeEnabled;
        } else {
          // The null result is the only signal of a missing row. No exception is thrown for zero
          // matches.
          _result = null;
        }
        return _result;
      }
    });
  }
}
