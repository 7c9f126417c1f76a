package desktop.DB;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation that reads ViewItemTable rows into DesktopItem objects. Both queries
 * select every column and map them by name, so adding or renaming a column in the table must be
 * mirrored in both mapping blocks below.
 */
public final class ViewItemDaoImpl implements ItemDao {
    private final RoomDatabase __db;

    @Override
    public List<DesktopItem> getItemByPkg(String pkg, String parentFolder) {
        final String _sql = "SELECT * FROM ViewItemTable WHERE pkg = ? AND parentFolder = ?";
        // Runs the query synchronously on the calling thread. The second argument marks the work
        // as read-only and the third keeps it outside a transaction; the lambda's return value
        // becomes this method's return value.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            // The statement must be closed on every path, including when a column lookup or a read
            // throws, which the finally block below guarantees.
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Parameter indexes are 1-based and follow the order of the "?" placeholders in
                // _sql. Reordering the WHERE clause requires rebinding in the same order.
                int _argIndex = 1;
                if (pkg == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, pkg);
                }
                _argIndex = 2;
                if (parentFolder == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, parentFolder);
                }
                // Column positions are looked up by name once, before the row loop, so each row is
                // read by index. A name missing from the result set throws at this point, before
                // any row is read, so a schema change surfaces immediately rather than as silently
                // default fields.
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
                // A fresh mutable list is built per call; callers may modify it without affecting
                // other results.
                final List<DesktopItem> _result = new ArrayList<DesktopItem>();
                // step() advances one row at a time and returns false after the last row. A query
                // with no matching rows skips the loop and returns the empty list.
                while (_stmt.step()) {
                    final DesktopItem _item;
                    _item = new DesktopItem();
                    // Integer columns come back as long and are narrowed with an int cast, which
                    // keeps only the low 32 bits. For example, a stored 4294967297 (2^32 + 1)
                    // would read back as 1. A NULL in any of these non-text columns reads as 0,
                    // because SQLite converts NULL to 0 for integer reads.
                    _item.id = (int) (_stmt.getLong(_columnIndexOfId));
                    // Text columns are checked for NULL first so the field is set to null
                    // explicitly, instead of relying on what getText would return for a NULL
                    // value.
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
                    // Booleans are stored as integers. Any nonzero value maps to true and only 0
                    // maps to false, so 1, 2 and -1 all read back as true. The int cast happens
                    // before the test, so a value such as 4294967296 (2^32) narrows to 0 and reads
                    // back as false.
                    final int _tmp = (int) (_stmt.getLong(_columnIndexOfIsSet));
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
                    final int _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseMask));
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
                    final int _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseTheme));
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
                    // noti_count is the one column whose SQL name differs in style from the
                    // others; the field name matches it exactly.
                    _item.noti_count = (int) (_stmt.getLong(_columnIndexOfNotiCount));
                    _item.folderIconIndex = (int) (_stmt.getLong(_columnIndexOfFolderIconIndex));
                    final int _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsHidden));
                    _item.isHidden = _tmp_3 != 0;
                    final int _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsLocked));
                    _item.isLocked = _tmp_4 != 0;
                    final int _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsSystemWidget));
                    _item.isSystemWidget = _tmp_5 != 0;
                    if (_stmt.isNull(_columnIndexOfInfoName)) {
                        _item.infoName = null;
                    } else {
                        _item.infoName = _stmt.getText(_columnIndexOfInfoName);
                    }
                    _item.notiColor = (int) (_stmt.getLong(_columnIndexOfNotiColor));
                    final int _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
                    _item.isCurrentUser = _tmp_6 != 0;
                    _item.widgetWidthDp = (int) (_stmt.getLong(_columnIndexOfWidgetWidthDp));
                    _item.widgetHeightDp = (int) (_stmt.getLong(_columnIndexOfWidgetHeightDp));
                    _item.pageNo = (int) (_stmt.getLong(_columnIndexOfPageNo));
                    if (_stmt.isNull(_columnIndexOfRename)) {
                        _item.rename = null;
                    } else {
                        _item.rename = _stmt.getText(_columnIndexOfRename);
                    }
                    final int _tmp_7 = (int) (_stmt.getLong(_columnIndexOfIsResizeEnabled));
                    _item.isResizeEnabled = _tmp_7 != 0;
                    // Rows are appended in the order SQLite returns them. Neither query has an
                    // ORDER BY clause, so callers should not depend on that order.
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closing here releases the prepared statement even when mapping a row throws; the
                // exception still propagates to the caller.
                _stmt.close();
            }
        });
    }

    @Override
    public List<DesktopItem> getItemByPkg(String label, String pkg, String parentFolder, int pageNo) {
        final String _sql = "SELECT * FROM ViewItemTable WHERE label = ? " +
                "AND pkg = ? AND parentFolder = ? AND pageNo = ?";
        // Same blocking, read-only, non-transactional execution as the two-argument query.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // Bind order must match the four placeholders: label, pkg, parentFolder, pageNo.
                int _argIndex = 1;
                if (label == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, label);
                }
                _argIndex = 2;
                if (pkg == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, pkg);
                }
                _argIndex = 3;
                if (parentFolder == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, parentFolder);
                }
                _argIndex = 4;
                // pageNo is a primitive int, so it is never null and is always bound as an
                // integer. It is widened to long, which loses nothing.
                _stmt.bindLong(_argIndex, pageNo);
                // Same by-name column lookup as the two-argument query. Both methods must stay in
                // sync with the table's columns.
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
                // Row mapping is identical to the two-argument query. Any change to how one field
                // is read should be applied in both places so the two methods return equivalent
                // objects.
                while (_stmt.step()) {
                    final DesktopItem _item;
                    _item = new DesktopItem();
                    // The same narrowing applies here: integer columns are cast to int and keep
                    // only the low 32 bits, and a NULL reads as 0.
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
                    // As above, a boolean is true for any nonzero stored value after the int cast,
                    // and false for 0 or NULL.
                    final int _tmp = (int) (_stmt.getLong(_columnIndexOfIsSet));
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
                    final int _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseMask));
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
                    final int _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseTheme));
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
                    final int _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsHidden));
                    _item.isHidden = _tmp_3 != 0;
                    final int _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsLocked));
                    _item.isLocked = _tmp_4 != 0;
                    final int _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsSystemWidget));
                    _item.isSystemWidget = _tmp_5 != 0;
                    if (_stmt.isNull(_columnIndexOfInfoName)) {
                        _item.infoName = null;
                    } else {
                        _item.infoName = _stmt.getText(_columnIndexOfInfoName);
                    }
                    _item.notiColor = (int) (_stmt.getLong(_columnIndexOfNotiColor));
                    final int _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
                    _item.isCurrentUser = _tmp_6 != 0;
                    _item.widgetWidthDp = (int) (_stmt.getLong(_columnIndexOfWidgetWidthDp));
                    _item.widgetHeightDp = (int) (_stmt.getLong(_columnIndexOfWidgetHeightDp));
                    _item.pageNo = (int) (_stmt.getLong(_columnIndexOfPageNo));
                    if (_stmt.isNull(_columnIndexOfRename)) {
                        _item.rename = null;
                    } else {
                        _item.rename = _stmt.getText(_columnIndexOfRename);
                    }
                    final int _tmp_7 = (int) (_stmt.getLong(_columnIndexOfIsResizeEnabled));
                    _item.isResizeEnabled = _tmp_7 != 0;
                    _result.add(_item);
                }
                // The list returned here is never null; when no rows match, it is empty.
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

}
